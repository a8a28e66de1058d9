package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.game.main.GameMidlet;

/**
 * Owns a text box over the canvas: opens it with a title and a text, and takes the text back
 * when OK is chosen (TextInputListener); the box then closes and inputClosed is set.
 */
public class TextInputOwner {
    static {
        // Registered as class-table entry 29.
        Static.regClass(29);
        cinitclone();
    }

    public String text = "";
    public boolean inputClosed = true;
    /** The open box, or the last one. */
    public TextBox box;

    public void open(String title, String initial) {
        // The box holds at most 200 characters, of any kind.
        box = new TextBox(title, initial, 200, TextField.ANY);
        box.addCommand(new Command(Point.okLabel, Command.OK, 1));
        box.addCommand(new Command(Texts.back, Command.BACK, 1));
        box.setCommandListener(new TextInputListener(this, box));
        // Set to false while the box is open. Readers such as WorldScreen take the text only once
        // it is true again.
        inputClosed = false;
        // The box replaces the canvas on the display until it closes.
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    public void setText(String text) {
        this.text = text;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
