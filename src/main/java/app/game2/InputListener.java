/*
 * Handles the commands of a text-entry TextBox. On a command labelled Point.confirmLabel, the
 * typed text goes to the owner's onTextEntered. On any command, the display returns to the
 * full-screen game canvas and the owner's inputFinished is set.
 */
package app.game2;

import app.game2.main.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class InputListener implements CommandListener
{
    private InputTarget owner;
    private final TextBox textBox;

    InputListener(InputTarget owner, TextBox textBox)
    {
        this.owner = owner;
        this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        // Confirm is matched by label text, not by Command identity.
        if(command.getLabel().equals(Point.confirmLabel))
        {
            owner.onTextEntered(textBox.getString());
        }

        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        owner.inputFinished = true;
    }
}
