/*
 * Handles the commands of the system TextBox opened by TextPanel. OK, identified by reference
 * equality with okCommand, copies the edited string into the panel through setText. Every command
 * then switches the display back to the panel's owner screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public class TextBoxListener implements CommandListener {

	public TextBoxListener(TextPanel owner, Command okCommand, TextBox textBox) {
		this.owner = owner;
		this.okCommand = okCommand;
		this.textBox = textBox;
	}
	
	public final TextPanel owner;
	public final Command okCommand;
	public final TextBox textBox;
	
	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			owner.setText(textBox.getString());
		}
		owner.display.setCurrent(owner.getOwner());
	}
}
