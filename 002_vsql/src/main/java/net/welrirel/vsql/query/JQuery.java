/*
 * Provides a query input panel: a text area with an execute button on the left and previous and
 * next history buttons on the right. It creates its own QueryController and routes its buttons,
 * text area keys and connection events to it. The controller drives the panel back through
 * getQuery, setQuery and the two setEnabled overloads. The panel starts disabled and is enabled
 * only when a connection-open event arrives.
 */
package net.welrirel.vsql.query;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.welrirel.vsql.connection.ConnectionClosedEvent;
import net.welrirel.vsql.connection.ConnectionListener;
import net.welrirel.vsql.connection.ConnectionOpenEvent;
import net.welrirel.vsql.message.MessageListener;

public class JQuery extends JPanel implements KeyListener, ConnectionListener {
	
	/**
	 * Created in the constructor before ui() runs, because ui() registers it as the listener on
	 * every button and on the text area.
	 */
	QueryController controller;

	JButton queryButton = new JButton();
	JButton prevButton = new JButton();
	JButton nextButton = new JButton();

	ImageIcon queryIcon;
	ImageIcon prevIcon;
	ImageIcon nextIcon;

	JTextArea queryTextArea = new JTextArea();

	/**
	 * These action command strings are what QueryController.actionPerformed compares against to
	 * tell the three buttons apart.
	 */
	static final String EXEC_QUERY = "ExecQuery";

	static final String PREV_QUERY = "PrevQuery";

	static final String NEXT_QUERY = "NextQuery";

	public JQuery() {
		controller = new QueryController(this);
		ui();
	}

	void ui() {

		// icon set is chosen by the "swing.icons" property, "swing" by default
		if (System.getProperty("swing.icons") == null) {
			// This sets a JVM-wide system property, so every later reader of "swing.icons" in the
			// process sees "swing" too.
			System.setProperty("swing.icons", "swing");
		}

		// Icons load from the class path. With the default set, this resolves to
		// net/welrirel/vsql/query/swing.query.gif.
		queryIcon = new ImageIcon(
				getClass().getClassLoader().getResource(
						"net/welrirel/vsql/query/"
								+ System.getProperty("swing.icons")
								+ ".query.gif"));
		// The previous and next icons follow the same naming pattern, so each icon set must supply
		// all three gif files in this package directory.
		prevIcon = new ImageIcon(
				getClass().getClassLoader().getResource(
						"net/welrirel/vsql/query/"
								+ System.getProperty("swing.icons")
								+ ".prev.gif"));
		nextIcon = new ImageIcon(
				getClass().getClassLoader().getResource(
						"net/welrirel/vsql/query/"
								+ System.getProperty("swing.icons")
								+ ".next.gif"));

		queryButton.setIcon(queryIcon);
		prevButton.setIcon(prevIcon);
		nextButton.setIcon(nextIcon);

		setLayout(new GridBagLayout());

		queryButton.setToolTipText("Execute Query");
		queryTextArea.setToolTipText("Type Query");
		prevButton.setToolTipText("Previous in History");
		nextButton.setToolTipText("Next in History");

		queryButton.setActionCommand(EXEC_QUERY);
		prevButton.setActionCommand(PREV_QUERY);
		nextButton.setActionCommand(NEXT_QUERY);

		// The query button sits in column 0 and spans both rows, and it has no weight, so it keeps
		// its preferred width.
		add(queryButton, new GridBagConstraints(
				0, 0,
				1, 2,
				0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 5),
				0, 0));
		// The text area in column 1 has weight 1.0 in both directions, so it takes all extra space
		// when the panel is resized.
		add(new JScrollPane(queryTextArea), new GridBagConstraints(
				1, 0,
				1, 2,
				1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5),
				0, 0));
		// The previous and next buttons stack in column 2 and each has a vertical weight of 0.5,
		// so they split the height evenly.
		add(prevButton, new GridBagConstraints(
				2, 0,
				1, 1,
				0.0, 0.5,
				GridBagConstraints.NORTHEAST, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 5),
				0, 0));
		add(nextButton, new GridBagConstraints(
				2, 1,
				1, 1,
				0.0, 0.5,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 5),
				0, 0));

		queryButton.addActionListener(controller);
		prevButton.addActionListener(controller);
		nextButton.addActionListener(controller);
		// Swing gives key events to the focused component.
		queryTextArea.addKeyListener(controller);

		// The panel stays disabled until connectionOpen enables it, so no query can be typed or
		// run without a connection.
		setEnabled(false);

	}

	public void addQueryListener(QueryListener l) {
		controller.addQueryListener(l);
	}

	public void addMessageListener(MessageListener l) {
		controller.addMessageListener(l);
	}

	public void saveHistory() {
		controller.saveHistory();
	}

	/**
	 * Trims the text and returns null when nothing is left; for example, "  \n" gives null, and
	 * the controller then skips execution.
	 */
	String getQuery() {
		String query = queryTextArea.getText().trim();
		if (query.equals("")) {
			query = null;
		}
		return query;
	}

	void setQuery(String query) {
		queryTextArea.setText(query);
	}

	/**
	 * Enables or disables only the four child controls; the JPanel's own enabled state is never
	 * changed because super is not called.
	 */
	public void setEnabled(boolean b) {
		queryButton.setEnabled(b);
		queryTextArea.setEnabled(b);
		prevButton.setEnabled(b);
		nextButton.setEnabled(b);
	}

	/**
	 * Sets the history buttons on their own, so the controller can match them to what the history
	 * offers without touching the text area.
	 */
	void setEnabled(boolean p, boolean n) {
		prevButton.setEnabled(p);
		nextButton.setEnabled(n);
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Only releases are forwarded, because the controller acts on key release.
	 */
	public void keyReleased(KeyEvent e) {
		controller.keyReleased(e);
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Both connection events go straight to the controller, which updates the model and then the
	 * view.
	 */
	public void connectionOpen(ConnectionOpenEvent e) {
		controller.connectionOpen(e);
	}

	public void connectionClosed(ConnectionClosedEvent e) {
		controller.connectionClosed(e);
	}

}
