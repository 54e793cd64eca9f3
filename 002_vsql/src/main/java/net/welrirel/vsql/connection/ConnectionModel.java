/*
 * Holds at most one JDBC connection, built from the jdbc.* system properties; a null field means
 * closed. Closing is also attempted when the program exits, through finalizers on Java 1.2 and a
 * shutdown hook on other versions.
 */
package net.welrirel.vsql.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

class ConnectionModel {

  Connection connection;

  ConnectionModel()
  {
    super();
    if (System.getProperty("java.version").startsWith("1.2")) {
      System.runFinalizersOnExit(true);
    }
    else {
      Runtime.getRuntime().addShutdownHook(new Disconnector(this));
    }
  }

  /**
   * Creates a database connection
   */
  void open() throws ClassNotFoundException, SQLException
  {
    // When reopening, any live connection is closed first so it is not left dangling.
    if (connection != null && !connection.isClosed()) {
      connection.close();
    }

    // Creates the JDBC connection
    Class.forName(System.getProperty("jdbc.driver"));
    // Class.forName loads the driver class so that DriverManager can find it for the URL.
    connection = DriverManager.getConnection(System.getProperty("jdbc.url"),
              System.getProperty("jdbc.user"),
              System.getProperty("jdbc.password"));
  }

  /**
   * Closes database connection
   */
  void close() throws SQLException
  {
    if (!isClosed()) {
      connection.close();
      // isClosed checks this null, so a connection that the driver closed by itself still counts
      // as open here.
      connection = null;
    }
  }

  boolean isClosed()
  {
    return connection == null;
  }

  Connection getConnection()
  {
    return connection;
  }

  /**
   * This method is designed to ensure the database
   * connection will be closed.
   */
  public void finalize()
  {
    try { close(); } catch (SQLException e) { }
  }

  static class Disconnector extends Thread {

    private final ConnectionModel model;

    Disconnector(ConnectionModel model)
    {
      this.model = model;
    }

    public void run()
    {
      try {
        model.close();
      }
      catch (SQLException e) { }
    }

  }

}
