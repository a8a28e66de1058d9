/*
 * Receives commands from a native TextBox. On OK it copies the typed text to the owner. On any
 * command it switches the display back to the game canvas and marks the input as finished.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameMidlet;

public final class TextBoxListener implements CommandListener {

    TextBoxListener(InputHandler owner, TextBox textBox) {
        this.owner = owner;
        this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands are matched by label, so any label other than Labels.okLabel discards the typed
        // text.
        if (command.getLabel().equals(Labels.okLabel)) {
            owner.setText(textBox.getString());
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        // Full-screen mode is applied again on return to the canvas.
        GameCanvas.instance.setFullScreenMode(true);
        // The flag is set last, so the text is already stored when textInputDone becomes true.
        owner.textInputDone = true;
    }

    private final TextBox textBox;
    private InputHandler owner;
}
