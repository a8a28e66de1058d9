/*
 * Bridges a device TextBox to a MessageHandler. open shows the box and clears inputReady, and
 * onTextEntered stores the text and passes it to the handler under the id given at construction.
 */
package app.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.main.GameMidlet;

/**
 * A text asked of the player in the device's text box; OK hands it to the handler with the id.
 */
public final class GameInput {
    public boolean inputReady = true;
    public String text = "";
    private final MessageHandler handler;
    private final int id;

    public GameInput(MessageHandler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    public final void open(String title, String initial) {
        inputReady = false;
        // The box accepts any characters, at most 100 of them, and starts with the initial text.
        TextBox box = new TextBox(title, initial, 100, TextField.ANY);
        box.addCommand(new javax.microedition.lcdui.Command(Labels.okLabel, javax.microedition.lcdui.Command.OK, 1));
        box.addCommand(new javax.microedition.lcdui.Command(Labels.backText, javax.microedition.lcdui.Command.BACK, 2));
        box.setCommandListener(new TextInputListener(this, box));
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    /**
     * The text is stored before the handler runs, so a handler that reads this.text already sees
     * the new value.
     */
    public final void onTextEntered(String text) {
        this.text = text;
        handler.handleMessage(id, text);
    }
}
