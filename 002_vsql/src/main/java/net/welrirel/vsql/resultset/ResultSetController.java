/*
 * Links the view, the model and the message listeners. Connection events enable or disable the
 * view, and each query result is loaded into the model. A failed load becomes an
 * ErrorMessageEvent, which is sent to every registered listener.
 */
package net.welrirel.vsql.resultset;

import java.util.Vector;

import net.welrirel.vsql.connection.ConnectionClosedEvent;
import net.welrirel.vsql.connection.ConnectionListener;
import net.welrirel.vsql.connection.ConnectionOpenEvent;
import net.welrirel.vsql.message.ErrorMessageEvent;
import net.welrirel.vsql.message.MessageListener;
import net.welrirel.vsql.query.QueryEvent;
import net.welrirel.vsql.query.QueryListener;

class ResultSetController implements ConnectionListener, QueryListener {
    JResultSet view;
    ResultSetModel model;
    /**
     * The vector is used as its own lock for both adding and dispatching, so a registration from
     * another thread waits until any dispatch in progress has finished.
     */
    Vector messageListeners = new Vector();

    ResultSetController(JResultSet view) {
        this.view = view;
        model = new ResultSetModel();
        // The table reads its rows and columns from this model from here on.
        view.getTable().setModel(model);
    }

    void addMessageListener(MessageListener listener) {
        synchronized (messageListeners) {
            messageListeners.addElement(listener);
        }
    }

    public void connectionOpen(ConnectionOpenEvent event) {
        view.setEnabled(true);
    }

    public void connectionClosed(ConnectionClosedEvent event) {
        view.setEnabled(false);
    }

    public void resultSet(QueryEvent event) {
        try {
            // If update throws, the model still fires its change in its finally block, so the
            // table shows whatever was read before the failure.
            model.update(event.getResultSet());
        } catch (Exception e) {
            errorMessage("Error Displaying Query", e);
        }

    }

    void errorMessage(String message, Throwable e) {
        ErrorMessageEvent event = new ErrorMessageEvent(this, message, e);
        // Listeners are called in the order they were registered, and the lock is held for the
        // whole loop.
        synchronized (messageListeners) {
            for (int i = 0; i < messageListeners.size(); i++) {
                ((MessageListener) messageListeners.elementAt(i)).errorMessage(event);
            }
        }
    }

}
