package app.effect;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.effect.main.GameMidlet;

/**
 * Owns a text the player types in a text box; setText gets the accepted text.
 */
public class InputTarget {
    static {
        Static.regClass(29);
        cinitclone();
    }

    public boolean dirty;
    public String text = "";

    public static void cinitclone() {
    }

    public static void clears() {
    }

    /** Shows a text box; the canvas comes back when it is accepted or cancelled. */
    public final void open(String title, String value) {
        // Accepts up to 100 characters of any kind.
        TextBox box = new TextBox(title, value, 100, TextField.ANY);
        box.addCommand(new Command(Point.acceptLabel, Command.OK, 1));
        box.addCommand(new Command(Point.BACK_LABEL, Command.BACK, 1));
        box.setCommandListener(new TextBoxListener(this, box));
        // dirty is cleared on every open.
        dirty = false;
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    /**
     * Subclasses can override this. The base class only stores the text.
     */
    public void setText(String text) {
        this.text = text;
    }
}
