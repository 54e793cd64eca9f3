/*
 * Shows query results in a scrollable Swing table and passes connection and query events on to a
 * ResultSetController. The controller is created while the fields initialise, before the
 * constructor body runs. It installs its table model on the table. It also enables the view when a
 * connection opens and disables it when one closes. Message listeners registered here are kept by
 * the controller and receive its error events.
 */
package net.welrirel.vsql.resultset;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.welrirel.vsql.connection.ConnectionClosedEvent;
import net.welrirel.vsql.connection.ConnectionListener;
import net.welrirel.vsql.connection.ConnectionOpenEvent;
import net.welrirel.vsql.message.MessageListener;
import net.welrirel.vsql.query.QueryEvent;
import net.welrirel.vsql.query.QueryListener;

public class JResultSet extends JPanel implements ConnectionListener, QueryListener {
    JTable table = new JTable();
    JScrollPane scroll;
    /**
     * Field initialisers run in declaration order, so the table already exists when the
     * controller's constructor calls getTable; the scroll pane is still null at that point.
     */
    ResultSetController controller = new ResultSetController(this);

    public JResultSet() {
        ui();
    }

    void ui() {
        setLayout(new GridBagLayout());
        scroll = new JScrollPane(table);
        // Both weights are 1.0 and the fill is BOTH, so the scroll pane takes all of the panel's
        // space as it resizes.
        add(scroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 5));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }

    public void addMessageListener(MessageListener listener) {
        controller.addMessageListener(listener);
    }

    JTable getTable() {
        return table;
    }

    /**
     * Only the table and the scroll pane are toggled, not the panel itself; scroll must already be
     * set by ui().
     */
    public void setEnabled(boolean enabled) {
        table.setEnabled(enabled);
        scroll.setEnabled(enabled);
    }

    public void connectionOpen(ConnectionOpenEvent event) {
        controller.connectionOpen(event);
    }

    public void connectionClosed(ConnectionClosedEvent event) {
        controller.connectionClosed(event);
    }

    public void resultSet(QueryEvent event) {
        controller.resultSet(event);
    }

}
