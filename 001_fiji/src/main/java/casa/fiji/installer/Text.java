/*
 * Task step that shows only its title and text through TextUI.
 */
package casa.fiji.installer;

import java.awt.Component;

public class Text extends Task {

	public Component getUI() {
		return new TextUI(this);
	}
}
