/*
 * Panel for the link step: it shows the title, the read-only source path and an editable
 * destination directory, with a button that opens a file chooser starting at the user's home
 * directory. Link fills both fields through setFrom and setTo and later reads the destination back
 * with getTo, so whatever the user types or picks there is the target ln receives.
 */
package casa.fiji.installer;

import casa.fiji.util.Misc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LinkUI extends JPanel implements ActionListener {

	Link link = null;
	JTextField field = new JTextField();
	/**
	 * Shows the source path; it is made non-editable in ui, so only setFrom changes it.
	 */
	JTextField label = new JTextField();
	/**
	 * The icon is loaded from the classpath when the panel is built; Link lists lib/home.gif among
	 * its resources.
	 */
	JButton buttonHome = new JButton(new ImageIcon(ClassLoader.getSystemResource("lib/home.gif")));

	public LinkUI(Link link) {
		this.link = link;
		ui();
	}

	void ui() {
		setLayout(new GridBagLayout());
		Misc.add(this, new JLabel(link.title), 0, 0, 2, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(10, 10, 10, 10));
		Misc.add(this, new JLabel(link.text), 0, 1, 2, 1, 0, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10));
		Misc.add(this, label, 0, 2, 2, 1, 1, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10));
		Misc.add(this, new JLabel(link.text2), 0, 3, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10));
		Misc.add(this, field, 0, 4, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 5));
		Misc.add(this, buttonHome, 1, 4, 1, 1, 0, 1, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 10, 10));
		buttonHome.addActionListener(this);
		buttonHome.setMargin(new Insets(0, 0, 0, 0));
		label.setEditable(false);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonHome) {
			JFileChooser f = new JFileChooser(System.getProperty("user.home"));
			f.setDialogType(JFileChooser.SAVE_DIALOG);
			int result = f.showOpenDialog(this);
			// The directory being browsed is taken only when the user approves the dialog.
			File d = f.getCurrentDirectory();
			if (result == JFileChooser.APPROVE_OPTION && d.isDirectory())
				field.setText(d.getAbsolutePath());
		}
	}

	public void setTo(String to) {
		field.setText(to);
	}

	public String getTo() {
		return field.getText();
	}

	public void setFrom(String from) {
		label.setText(from);
	}
}
