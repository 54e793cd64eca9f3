/*
 * Drives the VisualSQL window end to end against a local PostgreSQL server. Each test starts the
 * program through Main, fills the connection fields, runs SQL through the query area and reads the
 * result table. user.home points at a temporary folder so the properties and history files are
 * written there, and the Model property names are cleared from the system properties before each
 * start. The helpers find widgets by their order in the component tree, so a change in layout
 * shifts the indexes they use.
 */
package net.welrirel.vsql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the client against PostgreSQL on localhost:5432, database test, user postgres.
 */
public class ViewTest {

  static final String url = "jdbc:postgresql://localhost:5432/test";

  @Rule
  public TemporaryFolder home = new TemporaryFolder();

  String userHome;
  View view;

  @Before
  public void setUp()
  {
    userHome = System.getProperty("user.home");
    System.setProperty("user.home", home.getRoot().getPath());
    // Removes every name in Model.defaults from the system properties, so what a start shows comes
    // from the file in the temporary home or from the defaults.
    clearProperties();
  }

  @After
  public void tearDown()
  {
    System.setProperty("user.home", userHome);
    if (view != null) {
      // Disconnects first if the toggle shows a live connection, so the test leaves no open
      // session behind.
      if (toggle().isSelected()) {
        toggle().doClick();
      }
      view.dispose();
    }
  }

  void clearProperties()
  {
    for (int i = 0; i < Model.defaults.length; i++) {
      System.clearProperty(Model.defaults[i][0]);
    }
  }

  View start()
  {
    Main main = new Main();
    main.run();
    view = main.view;
    return view;
  }

  void writeProperties(String text) throws Exception
  {
    // The properties file sits in the home with a leading dot and is written in ISO-8859-1, the
    // encoding Properties.load uses for a byte stream.
    FileOutputStream out = new FileOutputStream(new File(home.getRoot(), ".vsql.properties"));
    out.write(text.getBytes("ISO-8859-1"));
    out.close();
  }

  List<Component> find(Container container, Class<?> type)
  {
    List<Component> found = new ArrayList<Component>();
    // Searches depth first, adding a component before its children, so get(i) counts matches in
    // that order.
    for (Component c : container.getComponents()) {
      if (type.isInstance(c)) {
        found.add(c);
      }
      if (c instanceof Container) {
        found.addAll(find((Container)c, type));
      }
    }
    return found;
  }

  /** driver, url, user and password */
  JTextField field(int i) { return (JTextField)find(view.connection, JTextField.class).get(i); }

  AbstractButton toggle() { return (AbstractButton)find(view.connection, AbstractButton.class).get(0); }

  /** 0 execute, 2 previous, 3 next */
  AbstractButton button(int i) { return (AbstractButton)view.query.getComponent(i); }

  JTextArea area() { return (JTextArea)find(view.query, JTextArea.class).get(0); }

  JTable table() { return (JTable)find(view.resultSet, JTable.class).get(0); }

  void connect()
  {
    field(1).setText(url);
    field(2).setText("postgres");
    toggle().doClick();
  }

  void execute(String sql)
  {
    area().setText(sql);
    button(0).doClick();
  }

  static void press(Component c, int key)
  {
    // The view reacts to keys released with Ctrl held, so only KEY_RELEASED is sent: Ctrl+Space
    // connects, Ctrl+Enter executes, and Ctrl+Up and Ctrl+Down browse the history.
    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), InputEvent.CTRL_MASK, key, KeyEvent.CHAR_UNDEFINED));
  }

  /** Runs the action, which opens a modal dialog, closes that dialog and returns its title. */
  static String closeDialog(Runnable action) throws Exception
  {
    final Dialog[] dialog = new Dialog[1];
    // Polls the way the installer test's helper does, but returns only the dialog's title, or null
    // when no dialog appeared within about ten seconds.
    Thread closer = new Thread() {
      public void run()
      {
        for (int i = 0; i < 500 && dialog[0] == null; i++) {
          for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
              dialog[0] = (Dialog)w;
            }
          }
          try { Thread.sleep(dialog[0] == null ? 20 : 300); } catch (InterruptedException e) { }
        }
        if (dialog[0] != null) {
          dialog[0].dispose();
        }
      }
    };
    closer.start();
    action.run();
    closer.join();
    return dialog[0] == null ? null : dialog[0].getTitle();
  }

  @Test
  public void opensWithTheSavedFieldsAndTheme() throws Exception
  {
    // Metal takes the primary control dark shadow from primary1 and the primary control shadow
    // from primary2, which the last two asserts check; 0x-prefixed values are accepted. Only the
    // URL is given, so the driver field shows its default.
    writeProperties("jdbc.url=" + url + "\ntheme.primary1=0x123456\ntheme.primary2=0\n");
    start();
    assertEquals("org.postgresql.Driver", field(0).getText());
    assertEquals(url, field(1).getText());
    assertFalse(area().isEnabled());
    assertEquals(0, table().getColumnCount());
    assertEquals(0x123456, MetalLookAndFeel.getCurrentTheme().getPrimaryControlDarkShadow().getRGB() & 0xffffff);
    assertEquals(0, MetalLookAndFeel.getCurrentTheme().getPrimaryControlShadow().getRGB() & 0xffffff);
  }

  @Test
  public void connectsWithCtrlSpaceAndDisconnects() throws Exception
  {
    start();
    field(1).setText(url);
    field(2).setText("postgres");
    // Ctrl+Space in the URL field connects, which disables the connection fields and enables the
    // query area.
    press(field(1), KeyEvent.VK_SPACE);
    assertFalse(field(1).isEnabled());
    assertTrue(area().isEnabled());
    toggle().doClick();
    assertTrue(field(1).isEnabled());
    assertFalse(area().isEnabled());
  }

  @Test
  public void failedConnectionShowsAnErrorAndKeepsTheFields() throws Exception
  {
    start();
    field(1).setText("jdbc:postgresql://localhost:5432/no_such_database");
    // A database that does not exist fails the connection; the toggle ends unselected and the
    // fields stay editable.
    assertEquals("Error connecting to database", closeDialog(() -> toggle().doClick()));
    assertTrue(field(1).isEnabled());
    assertFalse(toggle().isSelected());
  }

  @Test
  public void runsQueriesAndShowsTheRows() throws Exception
  {
    start();
    connect();
    execute("create temp table t (a int, b text)");
    execute("insert into t values (1, 'x'), (2, 'y')");
    area().setText("select a as first, b from t order by a");
    press(area(), KeyEvent.VK_ENTER);
    assertEquals("first", table().getColumnName(0));
    assertEquals(2, table().getRowCount());
    assertEquals("y", table().getValueAt(1, 1));
    execute("  ");
    assertEquals("  ", area().getText());
  }

  @Test
  public void showsQueryAndDisplayErrors() throws Exception
  {
    start();
    connect();
    assertEquals("Error Executing Query", closeDialog(() -> execute("selec 1")));
    // A two-column result comes first, so the single column and single row after the failure prove
    // that the table was rebuilt from the failing query and kept the row read before it.
    execute("select 1 as a, 2 as b");
    // The driver reads the first money value and fails on the second, which has thousands separators.
    assertEquals("Error Displaying Query", closeDialog(() -> execute("select x::money as m from (values (1.5), (1234.5)) v(x)")));
    assertEquals("m", table().getColumnName(0));
    assertEquals(1, table().getColumnCount());
    assertEquals(1, table().getRowCount());
  }

  @Test
  public void browsesTheHistory() throws Exception
  {
    start();
    connect();
    assertFalse(button(2).isEnabled());
    execute("select 1");
    execute("select\n2");
    // After two queries the position is past the newest, so next is off and previous gives the
    // newest, a multi-line query kept as typed.
    assertFalse(button(3).isEnabled());
    button(2).doClick();
    assertEquals("select\n2", area().getText());
    press(area(), KeyEvent.VK_UP);
    assertEquals("select 1", area().getText());
    // Previous turns off at the oldest entry, and next turns off at the newest.
    assertFalse(button(2).isEnabled());
    press(area(), KeyEvent.VK_DOWN);
    assertEquals("select\n2", area().getText());
    assertFalse(button(3).isEnabled());
  }

  @Test
  public void keepsTheSettingsThatConnected() throws Exception
  {
    // Connecting saves the settings; the restart, with the system properties cleared, must read
    // the URL and user back from the file.
    start();
    connect();
    toggle().doClick();
    view.dispose();
    clearProperties();
    start();
    assertEquals(url, field(1).getText());
    assertEquals("postgres", field(2).getText());
  }

  @Test
  public void debugPrintsMessagesToTheConsole() throws Exception
  {
    writeProperties("debug=true\njdbc.url=jdbc:postgresql://localhost:5432/no_such_database\n");
    start();
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Both streams go to one buffer, since the message and the stack trace may be printed on
    // either.
    System.setOut(new PrintStream(printed, true));
    System.setErr(new PrintStream(printed, true));
    try {
      closeDialog(() -> toggle().doClick());
    }
    finally {
      System.setOut(out);
      System.setErr(err);
    }
    assertTrue(printed.toString().contains("Error connecting to database:"));
    assertTrue(printed.toString().contains("\tat org.postgresql."));
  }

  @Test
  public void closingSavesTheHistoryAndExits() throws Exception
  {
    start();
    connect();
    execute("select 42");
    // Allows every permission but turns System.exit into a SecurityException, which reaches the
    // test through dispatchEvent, so the JVM keeps running.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission permission) { }
      public void checkExit(int status) { throw new SecurityException("exit " + status); }
    });
    try {
      view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING));
      fail("the program did not end");
    }
    catch (SecurityException e) {
      assertEquals("exit 0", e.getMessage());
    }
    finally {
      System.setSecurityManager(null);
    }
    // Disconnects and closes the window, then a fresh start must load the history saved while
    // closing.
    toggle().doClick();
    view.dispose();
    start();
    connect();
    button(2).doClick();
    assertEquals("select 42", area().getText());
  }

}
