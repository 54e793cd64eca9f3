/*
 * Starts the program by building the View and then showing that frame.
 */
package net.welrirel.vsql;

/**
 * VisualSQL main class.
 */
public class Main {

  View view;

  public static void main(String[] args)
  {
    new Main().run();
  }

  Main()
  {
    view = new View();
  }

  void run()
  {
    view.show();
  }

}
