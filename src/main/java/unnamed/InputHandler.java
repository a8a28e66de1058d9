package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/**
 * The text box of the game: for chat (the mod's commands first, else said in the zone), or for a
 * number a mod task needs.
 */
public final class InputHandler {
    static final int CHAT = 0;
    static final int ZONE = 1;
    static final int REPEAT = 2;
    static final int REPEAT_ACTION = 3;
    public boolean textInputDone;
    private int purpose;
    private String text = "";

    final void open(String title, int purpose) {
        this.purpose = purpose;
        textInputDone = false;
        TextBox box = new TextBox(title, "", 100, purpose == CHAT ? TextField.ANY : TextField.NUMERIC);
        box.addCommand(new Command(Labels.okLabel, Command.OK, 1));
        box.addCommand(new Command(Labels.backLabel, Command.BACK, 2));
        box.setCommandListener(new TextBoxListener(this, box));
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    /** The accepted text goes where it was asked for. */
    public final void setText(String typed) {
        text = typed.trim();
        if (text.length() == 0) {
            return;
        }
        if (purpose == CHAT) {
            if (!ChatCommands.instance.handleCommand(text) && !InfoOverlay.instance.handleCommand(text)) {
                ActionSender.getInstance().sendChat(text);
            }
        } else {
            ModMenu.startTask(purpose, Integer.parseInt(text));
        }
    }

    public final void clear() {
        text = "";
        textInputDone = false;
    }
}
