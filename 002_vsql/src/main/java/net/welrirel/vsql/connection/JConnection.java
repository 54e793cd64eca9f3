/*
 * Shows the connection form: driver, URL, user and password fields beside an open/close toggle,
 * arranged in a two-row grid. ui builds the widgets, then creates a ConnectionController that
 * listens to the toggle and to key events from every child, and finally fills the fields from
 * system properties. The controller calls storeProperties before connecting and setEnabled
 * afterwards, so the fields stay editable only while the connection is closed. Listener
 * registration is passed through to the controller, which exists only once ui has run in the
 * constructor.
 */
package net.welrirel.vsql.connection;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import net.welrirel.vsql.message.MessageListener;

/**
 * Database connection panel.
 */
public class JConnection extends JPanel implements KeyListener {

  /**
   * Created inside ui, so this is null until the constructor has called ui.
   */
  ConnectionController controller;

  JTextField driverTextField = new JTextField();
  JTextField urlTextField = new JTextField();
  JTextField userTextField = new JTextField();
  JPasswordField passwordTextField = new JPasswordField();

  ImageIcon openIcon, closeIcon;
  JToggleButton openCloseToggleButton = new JToggleButton();

  static final String openText = "Open Database Connection";
  static final String closeText = "Close Database Connection";

  public JConnection()
  {
    super();
    ui();
  }

  public void addConnectionListener(ConnectionListener listener)
  {
    controller.addConnectionListener(listener);
  }

  public void addMessageListener(MessageListener listener)
  {
    controller.addMessageListener(listener);
  }

  void ui()
  {
    // Icon theme
    if (System.getProperty("swing.icons") == null) {
      // Falls back to the built-in icon set when no icon property is present.
      System.setProperty("swing.icons", "swing");
    }
    // The default gives "net/welrirel/vsql/connection/swing.close.gif", loaded from the classpath.
    closeIcon = new ImageIcon(getClass().getClassLoader().getResource("net/welrirel/vsql/connection/" + System.getProperty("swing.icons") + ".close.gif"));
    // Both icons share the same prefix, so any icon set has to provide both an open file and a
    // close file.
    openIcon = new ImageIcon(getClass().getClassLoader().getResource("net/welrirel/vsql/connection/" + System.getProperty("swing.icons") + ".open.gif"));

    // Creates UI
    setLayout(new GridBagLayout());

    // Toggle Button
    openCloseToggleButton.setToolTipText(openText);
    // The button starts in the closed-connection state, matching what setEnabled(true) shows.
    openCloseToggleButton.setIcon(openIcon);

    // Row 0
    add(new JLabel("Driver :"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // A weight of 1.0 lets only the text fields stretch horizontally, while the labels keep their
    // natural size.
    add(driverTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(new JLabel("DB URL :"), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(urlTextField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // The toggle sits in column 4, spans both rows (gridheight 2) and fills its cell.
    add(openCloseToggleButton, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // Row 1
    add(new JLabel("User :"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(userTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(new JLabel("Password :"), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(passwordTextField, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    // Creates Controller
    controller = new ConnectionController(this);

    // Adds listeners
    openCloseToggleButton.addActionListener(controller);
    // Swing gives key events to the focused component, so each field and the toggle listen.
    for (int i = 0; i < getComponentCount(); i++) {
      // This runs after all the add calls, so the labels, fields and toggle are all covered; any
      // component added later gets no key listener.
      getComponent(i).addKeyListener(controller);
    }

    // Loads connection properties
    loadProperties();
  }

  /**
   * Enables or disables UI.
   */
  public void setEnabled(boolean enabled)
  {
    driverTextField.setEnabled(enabled);
    urlTextField.setEnabled(enabled);
    userTextField.setEnabled(enabled);
    passwordTextField.setEnabled(enabled);
    // The toggle shows as selected while connected, which is when the fields are disabled.
    openCloseToggleButton.setSelected(!enabled);
    // Example: setEnabled(false) after a successful open shows closeIcon and the close tooltip.
    openCloseToggleButton.setIcon(enabled ? openIcon : closeIcon);
    openCloseToggleButton.setToolTipText(enabled ? openText : closeText);
  }

  public void keyPressed(KeyEvent event) { }

  public void keyReleased(KeyEvent event)
  {
    // Forwarded so that Ctrl+Space still reaches the controller when the frame, which registers
    // this panel as a key listener, holds the focus.
    controller.keyReleased(event);
  }

  public void keyTyped(KeyEvent event) { }

  /**
   * Loads JDBC connection properties
   */
  public void loadProperties() {
    // The values come from system properties, which the configuration loader fills with defaults
    // before this panel is built.
    driverTextField.setText(System.getProperty("jdbc.driver"));
    urlTextField.setText(System.getProperty("jdbc.url"));
    userTextField.setText(System.getProperty("jdbc.user"));
    passwordTextField.setText(System.getProperty("jdbc.password"));
  }

  /**
   * Stores JDBC connection properties
   */
  public void storeProperties() {
    System.setProperty("jdbc.driver", driverTextField.getText());
    System.setProperty("jdbc.url", urlTextField.getText());
    System.setProperty("jdbc.user", userTextField.getText());
    // getPassword returns a char array, which is turned into a String to store it as a property.
    System.setProperty("jdbc.password", new String(passwordTextField.getPassword()));
  }

}
