/*
 * Metal look-and-feel theme whose six primary and secondary colors can be set from hex strings;
 * each color left at -1 falls back to DefaultMetalTheme's own color.
 */
package casa.fiji.installer;

import java.io.Serializable;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class Theme extends DefaultMetalTheme implements Serializable {

	/**
	 * -1 means unset; each getter overrides only when its value is above -1.
	 */
	int primary1 = -1;
	int primary2 = -1;
	int primary3 = -1;
	int secondary1 = -1;
	int secondary2 = -1;
	int secondary3 = -1;

	public void setPrimary1(String s) {
		// Parses hex RGB, e.g. "FF8000" becomes 16744448; "-1" resets to unset, and a value above
		// 7FFFFFFF such as "FFFFFFFF" throws NumberFormatException.
		primary1 = Integer.parseInt(s, 16);
	}

	public void setPrimary2(String s) {
		primary2 = Integer.parseInt(s, 16);
	}

	public void setPrimary3(String s) {
		primary3 = Integer.parseInt(s, 16);
	}

	public void setSecondary1(String s) {
		secondary1 = Integer.parseInt(s, 16);
	}

	public void setSecondary2(String s) {
		secondary2 = Integer.parseInt(s, 16);
	}

	public void setSecondary3(String s) {
		secondary3 = Integer.parseInt(s, 16);
	}

	protected ColorUIResource getPrimary1() {
		if (primary1 > -1)
			return new ColorUIResource(primary1);
		return super.getPrimary1();
	}

	protected ColorUIResource getPrimary2() {
		if (primary2 > -1)
			return new ColorUIResource(primary2);
		return super.getPrimary2();
	}

	protected ColorUIResource getPrimary3() {
		if (primary3 > -1)
			return new ColorUIResource(primary3);
		return super.getPrimary3();
	}

	protected ColorUIResource getSecondary1() {
		if (secondary1 > -1)
			return new ColorUIResource(secondary1);
		return super.getSecondary1();
	}

	protected ColorUIResource getSecondary2() {
		if (secondary2 > -1)
			return new ColorUIResource(secondary2);
		return super.getSecondary2();
	}

	protected ColorUIResource getSecondary3() {
		if (secondary3 > -1)
			return new ColorUIResource(secondary3);
		return super.getSecondary3();
	}
}
