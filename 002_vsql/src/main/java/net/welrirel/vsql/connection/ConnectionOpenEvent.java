/*
 * Carries the newly opened JDBC Connection to listeners, with the connection panel as the event
 * source.
 */
package net.welrirel.vsql.connection;

import java.sql.Connection;
import java.util.EventObject;

/**
 * Indicates the database connection has been opened.
 */
public class ConnectionOpenEvent extends EventObject {

  Connection connection;

  ConnectionOpenEvent(Object source, Connection connection)
  {
    super(source);
    this.connection = connection;
  }

  public Connection getConnection()
  {
    return connection;
  }

}
