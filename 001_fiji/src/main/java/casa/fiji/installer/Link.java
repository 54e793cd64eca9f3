/*
 * Installer step that makes a symbolic link to a program: init expands the source and target paths
 * into the UI, and next reads back the possibly edited target, runs chmod a+x on the source and
 * then ln -sf. getUI must run before init or next, since both use the ui field it sets. A failing
 * command shows an error dialog and returns false, and a chmod failure skips ln.
 */
package casa.fiji.installer;

import casa.fiji.util.Misc;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Link extends Task {

	String from = null;
	String fromExpanded = null;
	String to = null;
	String toExpanded = null;
	transient LinkUI ui = null;

	static final String[] resources = { "lib/home.gif" };

	String defaultTitle = "Link";
	String defaultText = "This program will make a link from:";
	String defaultText2 = "To a directory in your PATH:";
	String text2;
	String error = "Unbable to change the mode:";
	String error2 = "Unbable to make the link:";

	public Link() {
		addResources(resources);
		setTitle(defaultTitle);
		setText(defaultText);
		setText2(defaultText2);
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setError2(String error2) {
		this.error2 = error2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public boolean isValid() {
		// Valid only where the separators match Unix, see Task.isUnix.
		return isUnix();
	}

	public Component getUI() {
		ui = new LinkUI(this);
		return ui;
	}

	public void init() {
		fromExpanded = Misc.expand(from);
		toExpanded = Misc.expand(to);
		ui.setFrom(fromExpanded);
		ui.setTo(toExpanded);
	}

	public boolean next() {
		String cmd, msg;
		toExpanded = ui.getTo();
		// cmd is built only for the dialog text; the command actually run is the argument list
		// given to Misc.execute, and a non-null return counts as failure and is shown as the
		// message.
		cmd = "chmod a+x " + fromExpanded;
		msg = Misc.execute("chmod", "a+x", fromExpanded);
		if (msg != null) {
			JOptionPane.showMessageDialog(ui,
				getMessage(error + '\\' + cmd + '\\' + msg), title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		cmd = "ln -sf " + fromExpanded + " " + toExpanded;
		msg = Misc.execute("ln", "-sf", fromExpanded, toExpanded);
		if (msg != null) {
			JOptionPane.showMessageDialog(ui,
				getMessage(error2 + '\\' + cmd + '\\' + msg), title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
}
