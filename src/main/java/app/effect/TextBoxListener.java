/*
 * Returns from a text-entry box to the game canvas on any command, copying the text into owner
 * only when the command's label equals Point.acceptLabel.
 */
package app.effect;

import app.effect.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextBoxListener implements CommandListener {
	private InputTarget owner;
    private final TextBox textBox;

    TextBoxListener(InputTarget owner, TextBox textBox) {
    	this.owner = owner;
    	this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command.getLabel().equals(Point.acceptLabel))
        	owner.setText(textBox.getString());
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        // Full-screen mode is set again after switching back, and owner.dirty is raised whether or
        // not text was accepted.
        GameCanvas.instance.setFullScreenMode(true);
        owner.dirty = true;
    }
}
