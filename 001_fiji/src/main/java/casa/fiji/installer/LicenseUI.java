/*
 * Shows a license page: a title label, a scrolling read-only text area filled from a classpath
 * resource, and a checkbox whose state is passed back to the License object each time it is
 * clicked. The constructor builds the layout first and then loads the text, so the area exists
 * before any text is appended.
 */
package casa.fiji.installer;

import casa.fiji.util.Misc;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LicenseUI extends JPanel implements ActionListener {
	License license = null;
	GridBagLayout layout = new GridBagLayout();
	JTextArea text = new JTextArea(1, 1);
	JCheckBox box = new JCheckBox();

	static final int bufferSize = 1024;

	public LicenseUI(License license) {
		this.license = license;
		ui();
		// license.license is used as a resource path for ClassLoader.getSystemResource, not as the
		// text itself.
		loadText(license.license);
	}

	void ui() {
		setLayout(layout);
		text.setEditable(false);
		box.setText(license.text);
		JComponent scrollText = new JScrollPane(text);
		scrollText.setBorder(BorderFactory.createLineBorder(Color.black));
		Misc.add(this, new JLabel(license.title), 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10));
		Misc.add(this, scrollText, 0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10));
		Misc.add(this, box, 0, 2, 1, 1, 0, 0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10));
		box.addActionListener(this);
		text.setFont(new Font("MonoSpaced", Font.PLAIN, 8));
	}

	void loadText(String resource) {
		try {
			// Any failure, including a missing resource, is caught below and only printed; the
			// area keeps whatever chunks were appended before the failure.
			BufferedInputStream in = new BufferedInputStream(ClassLoader.getSystemResource(resource).openStream());
			byte[] data = new byte[bufferSize];
			int n = 0;
			// Reads up to bufferSize bytes at a time and appends each chunk as soon as it is read;
			// the loop stops once read returns no bytes.
			while ((n = in.read(data, 0, data.length)) > 0)
				text.append(new String(data, 0, n));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Runs on every click, so unticking the box passes false again.
		license.setOK(box.isSelected());
	}
}
