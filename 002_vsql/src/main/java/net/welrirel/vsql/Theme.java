/*
 * Supplies the Metal look-and-feel colours from system properties. Each of the six colour fields
 * reads its theme property through toInt when the object is built. The six overridden getters then
 * hand those fixed colours to the Metal look and feel.
 */
package net.welrirel.vsql;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * VisualSQL Metal theme.
 */
public class Theme extends DefaultMetalTheme {

  ColorUIResource primary1 = new ColorUIResource(toInt("theme.primary1"));
  ColorUIResource primary2 = new ColorUIResource(toInt("theme.primary2"));
  ColorUIResource primary3 = new ColorUIResource(toInt("theme.primary3"));
  ColorUIResource secondary1 = new ColorUIResource(toInt("theme.secondary1"));
  ColorUIResource secondary2 = new ColorUIResource(toInt("theme.secondary2"));
  ColorUIResource secondary3 = new ColorUIResource(toInt("theme.secondary3"));

  Theme() { super(); }

  /**
   * Converts a property value to an <code>int</code>
   */
  int toInt(String propName)
  {
    // The property must already be set before the theme is built, because the value is read
    // straight from the system properties.
    String str = System.getProperty(propName);
    if (str.startsWith("0x") || str.startsWith("0X")) {
      // Hex form: "0x666699" drops the prefix and parses "666699" in base 16, giving 6710937.
      return Integer.parseInt(str.substring(2), 16);
    }
    // A leading zero means octal: "010" gives 8. A lone "0" is decimal zero.
    if (str.startsWith("0") && str.length() > 1) {
      return Integer.parseInt(str.substring(1), 8);
    }
    else {
      // Anything else is parsed as decimal, so a non-numeric value makes the field initialisers
      // throw NumberFormatException.
      return Integer.parseInt(str);
    }
  }

  protected ColorUIResource getPrimary1() { return primary1; }

  protected ColorUIResource getPrimary2() { return primary2; }

  protected ColorUIResource getPrimary3() { return primary3; }

  protected ColorUIResource getSecondary1() { return secondary1; }

  protected ColorUIResource getSecondary2() { return secondary2; }

  protected ColorUIResource getSecondary3() { return secondary3; }

}
