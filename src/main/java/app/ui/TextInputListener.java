/*
 * Command listener for a TextBox that hands the entered text to its GameInput owner only when the
 * pressed command's label equals Labels.okLabel. It then returns the display to a full-screen
 * GameCanvas.instance.
 */
package app.ui;

import app.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextInputListener implements CommandListener {
    private final TextBox textBox;
    private GameInput owner;

    TextInputListener(GameInput owner, TextBox textBox) {
        this.owner = owner;
        this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command.getLabel().equals(Labels.okLabel)) {
            this.owner.onTextEntered(this.textBox.getString());
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        // inputReady is set after any command, cancel included, and only after onTextEntered has
        // run.
        this.owner.inputReady = true;
    }
}
