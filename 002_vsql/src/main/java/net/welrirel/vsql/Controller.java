package net.welrirel.vsql;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import net.welrirel.vsql.connection.ConnectionClosedEvent;
import net.welrirel.vsql.connection.ConnectionListener;
import net.welrirel.vsql.connection.ConnectionOpenEvent;
import net.welrirel.vsql.message.ErrorMessageEvent;
import net.welrirel.vsql.message.InfoMessageEvent;
import net.welrirel.vsql.message.MessageListener;

/**
 * VisualSQL controller.
 */
public class Controller extends WindowAdapter implements MessageListener, ConnectionListener {

  View view;
  Model model;

  /**
   * Guarded by its own lock, like the panels' listener lists.
   */
  Vector messageListeners = new Vector();

  Controller(View view)
  {
    super();
    this.view = view;
    // Loads the properties before the view reads them.
    model = new Model(this);
  }

  public void addMessageListener(MessageListener listener)
  {
    synchronized(messageListeners) {
      messageListeners.addElement(listener);
    }
  }

  /**
   * Passes the messages of the panels on to the listeners.
   */
  public void errorMessage(ErrorMessageEvent event)
  {
    synchronized(messageListeners) {
      for (int i = 0; i < messageListeners.size(); i++) {
        ((MessageListener)messageListeners.elementAt(i)).errorMessage(event);
      }
    }
  }

  public void infoMessage(InfoMessageEvent event)
  {
    synchronized(messageListeners) {
      for (int i = 0; i < messageListeners.size(); i++) {
        ((MessageListener)messageListeners.elementAt(i)).infoMessage(event);
      }
    }
  }

  /**
   * Saves the connection settings that connected.
   */
  public void connectionOpen(ConnectionOpenEvent event)
  {
    model.saveProperties();
  }

  public void connectionClosed(ConnectionClosedEvent event) { }

  public void windowClosing(WindowEvent event)
  {
    view.query.saveHistory();
    System.exit(0);
  }

}
