/*
 * Builds the main window. ui lays out the connection panel above a split of the query and result
 * panels, applies the Metal theme, and sizes and centres the frame. controls then wires the
 * listeners: the three panels send messages to the Controller, which passes them on to a Swing
 * listener, and also to the console when debug is on. Connection events reach the Controller and
 * the query and result panels. ui must run before controls, because controls uses the panels that
 * ui creates.
 */
package net.welrirel.vsql;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import net.welrirel.vsql.connection.JConnection;
import net.welrirel.vsql.message.ConsoleMessageListener;
import net.welrirel.vsql.message.MessageListener;
import net.welrirel.vsql.message.SwingMessageListener;
import net.welrirel.vsql.query.JQuery;
import net.welrirel.vsql.resultset.JResultSet;

/**
 * VisualSQL view.
 */
public class View extends JFrame {

  JConnection connection;
  JQuery query;
  JResultSet resultSet = new JResultSet();

  Controller controller;
  MessageListener messageListener;

  static final String copyright = "VisualSQL (C) Paul MARTIN - 2000/2001";

  View()
  {
    super();
    // The controller is created first because controls registers it with every panel.
    controller = new Controller(this);
    ui();
    controls();
  }

  void controls()
  {
    messageListener = new SwingMessageListener(this);

    // Only the exact string "true" turns on console output.
    if (System.getProperty("debug").equals("true")) {
      controller.addMessageListener(new ConsoleMessageListener());
    }
    connection.addMessageListener(controller);
    query.addMessageListener(controller);
    resultSet.addMessageListener(controller);
    controller.addMessageListener(messageListener);
    connection.addConnectionListener(controller);
    // The query and result panels also listen, so they receive the open Connection directly from
    // the event.
    connection.addConnectionListener(query);
    connection.addConnectionListener(resultSet);
    // Query results travel from the query panel to the result panel through this listener.
    query.addQueryListener(resultSet);
    // Ctrl+Space and Ctrl+Enter, Up and Down are heard in the panels, whose focused fields get the
    // key events; the frame hears them only when it holds the focus itself.
    addKeyListener(connection);
    addKeyListener(query);
    addWindowListener(controller);
  }

  void ui()
  {
    setTitle(View.copyright);

    connection = new JConnection();
    query = new JQuery();

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(connection, BorderLayout.NORTH);

    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, query, resultSet);
    split.setOneTouchExpandable(true);
    getContentPane().add(split, BorderLayout.CENTER);

    // Set theme
    MetalTheme theme = new Theme();
    MetalLookAndFeel lf = new MetalLookAndFeel();
    lf.setCurrentTheme(theme);
    // If the look and feel cannot be installed, the error is ignored and the current one stays in
    // use.
    try { UIManager.setLookAndFeel(lf); } catch(Exception e) { }
    // The components were created before the look and feel changed, so the tree is refreshed to
    // pick up the new theme.
    SwingUtilities.updateComponentTreeUI(this.getRootPane());

    setSize(500, 500);

    // Centers the frame
    Dimension d = getToolkit().getScreenSize();
    Dimension s = getSize();
    // Example: on a 1024x768 screen, the 500x500 frame is placed at (262, 134).
    setLocation((d.width-s.width)/2, (d.height-s.height)/2);
  }

}
