package app.game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.game2.main.GameMidlet;

/** The owner of a text entry: opens the text box and gets its text once OK is chosen. */
public class InputTarget {
    static {
        Static.regClass(29);
        cinitclone();
    }

    public boolean inputFinished;
    public String text = "";

    public void onTextEntered(String text) {
        this.text = text;
    }

    /** Shows a text box with the title and text; OK hands the text to onTextEntered. */
    public final void open(String title, String initial) {
        inputFinished = false;
        // Entry is capped at 200 characters; initial text longer than that makes the TextBox
        // throw.
        TextBox box = new TextBox(title, initial, 200, TextField.ANY);
        // OK and Cancel share priority 1; the listener tells them apart by their command.
        box.addCommand(new Command(Point.confirmLabel, Command.OK, 1));
        box.addCommand(new Command(Point.cancelLabel, Command.BACK, 1));
        box.setCommandListener(new InputListener(this, box));
        // The box replaces the current screen on the display until another screen is set.
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
