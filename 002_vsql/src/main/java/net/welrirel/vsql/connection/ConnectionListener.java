package net.welrirel.vsql.connection;

/**
 * Connection listener.
 */
public interface ConnectionListener {

  /**
   * Notifies the database connection has been opened.
   */
  public void connectionOpen(ConnectionOpenEvent event);

  /**
   * Notifies the database connection has been closed.
   */
  public void connectionClosed(ConnectionClosedEvent event);

}
