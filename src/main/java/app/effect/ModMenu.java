package app.effect;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.effect.main.GameMidlet;

import lib.Display;
import lib.List;

/**
 * The mod menu: starts a bot in the bot runner, opens the avoid-name list or stops the bot.
 */
public final class ModMenu implements CommandListener {
    private final List list;
    private final Command back = new Command(Point.BACK_LABEL, Command.BACK, 1);
    private final Object[] entries;

    private ModMenu() {
        entries = new Object[] {"Danh s\u00e1ch ig n\u00e9", "D\u1eebng"};
        list = new List("Mod", 3);
        for (int i = 0; i < entries.length; i++) {
            list.append(entries[i].toString(), null);
        }
        list.addCommand(back);
        list.setCommandListener(this);
    }

    public static void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(new ModMenu().list);
    }

    public final void commandAction(Command command, Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        if (command == back) {
            return;
        }
        int index = list.getSelectedIndex();
        if (index == 0) {
            AutoBot.cachedItems.showScreen();
        } else {
            Session.stop();
        }
    }
}
