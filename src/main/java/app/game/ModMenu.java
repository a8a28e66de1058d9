package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import app.game.main.GameMidlet;

/**
 * The mod's menu: its modes and lists, each run as its chat command; following the focused
 * player (FollowBot, which no command starts); stop; and the bag, where a chosen item is put on
 * or taken off the worker's watch list or upgrade queue.
 */
public final class ModMenu implements CommandListener {
    private static final String[] LABELS = {"T\u1ef1 \u0111\u00e1nh", "T\u00e0n s\u00e1t", "B\u00e1n \u0111\u1ed3", "Danh s\u00e1ch tr\u00e1nh", "D\u1eebng"};
    private static final String[] COMMANDS = {"ak", "tsa", "sell", "kt", "e"};

    private static final String[] BAG_LABELS = {"T\u1ef1 d\u00f9ng \u0111\u1ed3", "N\u00e2ng c\u1ea5p \u0111\u1ed3"};

    private List list = new List("Menu", Choice.IMPLICIT);
    /** The bag's items by line while the list shows the bag, else null. */
    private Vector items;
    private boolean upgrade;

    public static void show() {
        new ModMenu().open();
    }

    /**
     * commandAction relies on this order: the five modes at 0 to 4 (LABELS[i] runs COMMANDS[i]),
     * FollowBot at 5, then the two bag entries at 6 and 7.
     */
    private void open() {
        for (int i = 0; i < LABELS.length; i++) {
            list.append(LABELS[i], null);
        }
        list.append(new FollowBot().toString(), null);
        for (int i = 0; i < BAG_LABELS.length; i++) {
            list.append(BAG_LABELS[i], null);
        }
        showList();
    }

    private void openBag(boolean upgrade) {
        this.upgrade = upgrade;
        // A new List replaces the main one, so later choices index into items.
        list = new List(BAG_LABELS[upgrade ? 1 : 0], Choice.IMPLICIT);
        // Only filled slots are listed, so items, not the bag array, turns a list index back into
        // its item.
        items = new Vector();
        Item[] bag = Player.current().bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null) {
                items.addElement(bag[i]);
                list.append(bag[i].template.name, null);
            }
        }
        showList();
    }

    private void showList() {
        list.addCommand(new Command(Texts.back, Command.BACK, 1));
        list.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(list);
    }

    public void commandAction(Command command, Displayable displayable) {
        // The canvas comes back full-screen first, for Back as well as for a choice.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        int index = list.getSelectedIndex();
        Player hero = Player.current();
        if (command != List.SELECT_COMMAND || index < 0) {
            return;
        } else if (items != null) {
            toggle((Item) items.elementAt(index));
        } else if (index < COMMANDS.length) {
            AutoBot.handleCommand(COMMANDS[index]);
        } else if (index > COMMANDS.length) {
            // Index 6 opens the auto-use bag and 7 the upgrade bag.
            openBag(index > COMMANDS.length + 1);
        } else if (hero.focusedPlayer == null) {
            Alerts.show("Ch\u01b0a ch\u1ecdn ng\u01b0\u1eddi \u0111\u1ec3 \u0111i theo");
        } else {
            hero.goal = hero.focusedPlayer;
            AutoBot.pushTask(new FollowBot());
        }
    }

    /** Puts the item on the watch list or upgrade queue, or takes it off if it is there. */
    private void toggle(Item item) {
        int id = item.template.id;
        // on is true when the item is not listed yet, so one choice adds it and the next removes
        // it.
        boolean on = upgrade ? !AutoBot.isQueued(item) : !AutoBot.isWatchedItem(id);
        if (upgrade && on) {
            AutoBot.enqueueItem(item);
        } else if (upgrade) {
            AutoBot.dequeueItem(item);
        } else if (on) {
            AutoBot.addWatchedItem(id);
        } else {
            AutoBot.removeWatchedItem(id);
        }
        Alerts.show((on ? "\u0110\u00e3 th\u00eam " : "\u0110\u00e3 b\u1ecf ") + item.template.name);
    }
}
