package game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import game2.main.GameMidlet;

/**
 * The chat box: a text box over the game; the accepted text goes to the mod's commands first,
 * then the help, else to the server as chat.
 */
public final class ChatBox {
    static {
        Static.regClass(29);
        cinitclone();
    }

    public boolean inputDone;

    /** Shows the chat box. */
    public static void open() {
        ChatBox owner = new ChatBox();
        // The box holds at most 100 characters.
        TextBox box = new TextBox("Chat", "", 100, TextField.ANY);
        box.addCommand(new Command(CommandLabels.okLabel, Command.OK, 1));
        box.addCommand(new Command("Hủy", Command.BACK, 1));
        box.setCommandListener(new TextBoxListener(owner, box));
        Display.getDisplay(GameMidlet.midlet).setCurrent(box);
    }

    public final void setValue(String text) {
        // Empty text goes nowhere.
        if (text.length() == 0) {
            return;
        }
        // The mod's commands are tried first, then the help. Only text neither takes reaches the
        // server.
        if (!ChatCommands.instance.handleCommand(text) && !InfoPanel.instance.handleCommand(text)) {
            Client.getInstance().sendChat(text);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
