package casa.fiji.installer;

import java.awt.Component;

/**
 * Shows a license text from the class path; next() moves on only once it is accepted.
 */
public class License extends Task {

	String license = null;
	boolean ok = false;

	String defaultTitle = "License";
	String defaultText = "I accept the terms of this license";

	public License() {
		setTitle(defaultTitle);
		setText(defaultText);
	}

	/**
	 * The class-path resource name of the license text.
	 */
	public void setLicense(String license) {
		this.license = license;
	}

	public void setOK(boolean ok) {
		this.ok = ok;
	}

	public Component getUI() {
		return new LicenseUI(this);
	}

	public boolean next() {
		return ok;
	}
}
