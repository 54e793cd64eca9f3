/*
 * Shows text as stacked JLabels, one per backslash-separated line; each setText call rebuilds the
 * children and a one-column grid from cut's lines.
 */
package casa.fiji.util;

import java.awt.GridLayout;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultiLineLabel extends JPanel {
	public static final int LEFT   = 0;
	public static final int CENTER = 1;
	public static final int RIGHT  = 2;

	public MultiLineLabel() {
	}

	public MultiLineLabel(String label) {
		setText(label);
	}

	public void setText(String label) {
		Vector v = cut(label);
		// Drops the earlier lines so a repeated setText replaces them rather than appending.
		removeAll();
		this.setLayout(new GridLayout(v.size(),1));
		for (int i=0; i<v.size(); i++)
			this.add(new JLabel((String)v.elementAt(i)));
	}

	/** Split the text into trimmed lines at each backslash.
	 */
	Vector cut(String label) {
		Vector v = new Vector();
		// Empty tokens are skipped, so adjacent backslashes give no blank line: "a", two
		// backslashes, "b" yields two rows.
		StringTokenizer st = new StringTokenizer(label,"\\");
		while (st.hasMoreTokens())
			v.addElement(st.nextToken().trim());
		return v;
	}
}
