/*
 * Panel for a Text step: the title in a label above, and the step's text in a MultiLineLabel
 * below.
 */
package casa.fiji.installer;

import casa.fiji.util.Misc;
import casa.fiji.util.MultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

class TextUI extends JPanel {

	public TextUI(Text text) {
		setLayout(new GridBagLayout());
		Misc.add(this, new JLabel(text.title), 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(10, 10, 10, 10));
		Misc.add(this, new MultiLineLabel(text.text), 0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10));
	}
}
