/*
 * Turns button clicks and Ctrl+Space into opening or closing the JDBC connection held by a
 * ConnectionModel, then notifies the registered listeners. connectDisconnect chooses its action
 * from the model's state. When opening, it first copies the panel fields into system properties
 * and, on success, sends a ConnectionOpenEvent. When closing, it sends a ConnectionClosedEvent.
 * Failures become ErrorMessageEvents for the message listeners. Both listener lists are Vectors,
 * and the code synchronizes on each list while adding to it or notifying its members.
 */
package net.welrirel.vsql.connection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.util.Vector;

import net.welrirel.vsql.message.ErrorMessageEvent;
import net.welrirel.vsql.message.MessageListener;

class ConnectionController implements ActionListener, KeyListener {

  JConnection view;
  ConnectionModel model;

  Vector connectionListeners;
  Vector messageListeners;

  ConnectionController(JConnection view)
  {
    super();
    connectionListeners = new Vector();
    messageListeners = new Vector();
    this.view = view;
    model = new ConnectionModel();
  }

  void addConnectionListener(ConnectionListener listener)
  {
    synchronized(connectionListeners) {
      connectionListeners.addElement(listener);
    }
  }

  void addMessageListener(MessageListener listener)
  {
    synchronized(messageListeners) {
      messageListeners.addElement(listener);
    }
  }

  public void actionPerformed(ActionEvent event)
  {
    connectDisconnect();
  }

  public void keyPressed(KeyEvent event) { }

  public void keyReleased(KeyEvent event)
  {
    // The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+Space does nothing.
    if (event.getModifiers() == InputEvent.CTRL_MASK
     && event.getKeyCode() == KeyEvent.VK_SPACE)
    {
      connectDisconnect();
    }
  }

  public void keyTyped(KeyEvent event) { }

  void connectDisconnect()
  {
    // Connect
    if (model.isClosed()) {
      try {
        // The fields are stored first because the model reads the driver, URL, user and password
        // from system properties.
        view.storeProperties();
        model.open();
        // Listeners are told only if open succeeded; an exception jumps straight to the error
        // message.
        connectionOpen(model.getConnection());
      }
      catch (Exception e) {
        errorMessage("Error connecting to database", e);
      }
    }
    // Disconnect
    else {
      try {
        model.close();
        connectionClosed();
      }
      catch (Exception e) {
        errorMessage("Error deconnecting from database", e);
      }
    }

    // This runs after either branch, even after an error, so the panel reflects the model's state:
    // the fields are editable only while closed.
    view.setEnabled(model.isClosed());
  }

  /**
   * Sends a MessageError event.
   */
  void errorMessage(String message, Throwable throwable)
  {
    ErrorMessageEvent event = new ErrorMessageEvent(this, message, throwable);
    synchronized(messageListeners) {
      for (int i = 0; i < messageListeners.size(); i++) {
        MessageListener listener = (MessageListener)messageListeners.elementAt(i);
        listener.errorMessage(event);
      }
    }
  }

  /**
   * Sends a Connection Open event.
   */
  void connectionOpen(Connection connection)
  {
    // The event's source is the connection panel, not this controller.
    ConnectionOpenEvent event = new ConnectionOpenEvent(view, connection);

    synchronized(connectionListeners) {
      for (int i = 0; i < connectionListeners.size(); i++) {
        ConnectionListener listener = (ConnectionListener)connectionListeners.elementAt(i);
        listener.connectionOpen(event);
      }
    }
  }

  /**
   * Sends a Connection Closed event.
   */
  void connectionClosed()
  {
    ConnectionClosedEvent event = new ConnectionClosedEvent(view);

    synchronized(connectionListeners) {
      // Listeners run in registration order while the list's lock is held.
      for (int i = 0; i < connectionListeners.size(); i++) {
        ConnectionListener listener = (ConnectionListener)connectionListeners.elementAt(i);
        listener.connectionClosed(event);
      }
    }
  }

}
