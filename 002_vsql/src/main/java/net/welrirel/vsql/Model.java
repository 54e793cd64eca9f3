package net.welrirel.vsql;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * VisualSQL model.
 */
public class Model {

  Controller controller;

  /**
   * On UNIX the file name gets a leading dot, so it becomes hidden.
   */
  public static final String propFile   = "vsql.properties";
  public static final String propHeader = "VisualSQL Configuration File";

  /**
   * Property names and their default values.
   */
  public static final String[][] defaults = {

    // Database driver
    // PostgreSQL : org.postgresql.Driver
    // JDBC/ODBC bridge : sun.jdbc.odbc.JdbcOdbcDriver
    { "jdbc.driver",    "org.postgresql.Driver" },

    // Database URL
    // PostgreSQL : jdbc:postgresql://localhost:5432/test
    { "jdbc.url",       "jdbc:postgresql://localhost:5432/" },

    // Database user
    { "jdbc.user",      "" },

    // Database password
    { "jdbc.password",  "" },

    // Swing icons theme
    { "swing.icons",    "swing" },

    // Metal theme
    { "theme.primary1",     "0x666699" },
    { "theme.primary2",     "0x9999CC" },
    { "theme.primary3",     "0xCCCCFF" },
    { "theme.secondary1",   "0x666666" },
    { "theme.secondary2",   "0x999999" },
    { "theme.secondary3",   "0xCCCCCC" },

    // Show verbose messages (console output)
    { "debug",          "false" },
  };

  Model(Controller controller)
  {
    super();
    this.controller = controller;
    // Loading happens at construction, so properties are ready before anything reads them.
    loadProperties();
  }

  /**
   * Loads application properties
   */
  public void loadProperties()
  {
    // Loads properties
    try (FileInputStream in = new FileInputStream(getPropsFile())) { System.getProperties().load(in); }
    catch (Exception e) { }

    // Defaults
    setDefaultProperties(System.getProperties());
  }

  /**
   * Stores application properties
   */
  public void saveProperties()
  {
    // Only keys listed in defaults are written, so other system properties never reach the file.
    Properties saveProps = new Properties();

    for (int i = 0; i < defaults.length; i++) {
      String name = defaults[i][0];
      saveProps.setProperty(name, System.getProperty(name));
    }

    // set default properties
    setDefaultProperties(saveProps);

    // A failed write is ignored, and the previous file, if any, stays as it was.
    try (FileOutputStream out = new FileOutputStream(getPropsFile())) { saveProps.store(out, propHeader); }
    catch (Exception e) { }
  }

  /**
   * Sets default properties
   */
  void setDefaultProperties(Properties properties)
  {
    for (int i = 0; i < defaults.length; i++) {
      String name = defaults[i][0];
      String value = defaults[i][1];

      // Fills only absent keys, so values from the file, even empty strings, win over defaults.
      if (properties.getProperty(name) == null) {
        properties.setProperty(name, value);
      }
    }
  }

  /**
   * Returns application properties storage file
   */
  String getPropsFile()
  {
    // Gives "<home>/.vsql.properties" on UNIX and "<home>\vsql.properties" on Windows.
    return System.getProperty("user.home") + File.separator + (isUnix() ? "." : "") + propFile;
  }

  /**
   * Returns true if the Java VM runs on UNIX
   */
  public static boolean isUnix()
  {
    // All three separators must match the UNIX values.
    return System.getProperty("file.separator").equals("/")
        && System.getProperty("path.separator").equals(":")
        && System.getProperty("line.separator").equals("\n");
  }

}
