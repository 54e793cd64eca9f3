package net.welrirel.vsql.connection;

import java.util.EventObject;

/**
 * Indicates the database connection has been closed.
 */
public class ConnectionClosedEvent extends EventObject {

  /**
   * Only this package fires it. The source is the JConnection panel.
   */
  ConnectionClosedEvent(Object source)
  {
    super(source);
  }

}
