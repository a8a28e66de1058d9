package app.game;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.game.main.GameMidlet;
import lib.Display;
import lib.List;

/**
 * The mod's menu: its modes and lists, each run as its chat command; following the focused
 * player (FollowBot, which no command starts); and stop.
 */
public final class ModMenu implements CommandListener {
    private static final String[] LABELS = {"T\u1ef1 \u0111\u00e1nh", "T\u00e0n s\u00e1t", "B\u00e1n \u0111\u1ed3", "Danh s\u00e1ch tr\u00e1nh", "D\u1eebng"};
    private static final String[] COMMANDS = {"ak", "tsa", "sell", "kt", "e"};

    private final List list = new List("Menu", Choice.IMPLICIT);

    public static void show() {
        new ModMenu().open();
    }

    private void open() {
        for (int i = 0; i < LABELS.length; i++) {
            list.append(LABELS[i], null);
        }
        list.append(new FollowBot().toString(), null);
        list.addCommand(new Command(Texts.back, Command.BACK, 1));
        list.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(list);
    }

    public void commandAction(Command command, Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        int index = list.getSelectedIndex();
        Player hero = Player.current();
        if (command != List.SELECT_COMMAND || index < 0) {
            return;
        } else if (index < COMMANDS.length) {
            AutoBot.handleCommand(COMMANDS[index]);
        } else if (hero.focusedPlayer == null) {
            Alerts.show("Ch\u01b0a ch\u1ecdn ng\u01b0\u1eddi \u0111\u1ec3 \u0111i theo");
        } else {
            hero.goal = hero.focusedPlayer;
            AutoBot.pushTask(new FollowBot());
        }
    }
}
