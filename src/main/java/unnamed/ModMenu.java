/*
 * Builds the mod menu as an implicit List whose rows are matched by position with a Vector of
 * entries. open fills both: one AttackSkill for each distinct monster kind now in
 * Actions.monsters, tied to the current map and zone, then the fixed bots, then the task strings.
 * commandAction returns to the game canvas and acts on the chosen entry. A task that needs a
 * number opens the text box, and InputHandler later passes the number to startTask.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.GameMidlet;

/**
 * The mod menu: each bot by its label, built with its setup from the game as it is now (a
 * "Tàn sát" line for each monster kind in the zone), the tasks, and stop. A bot is handed to the
 * bot runner; a task that needs a number asks for it in the text box.
 */
public final class ModMenu implements CommandListener {
    static final String REPEAT = "Lặp nhiệm vụ (số lần)";
    static final String REPEAT_ACTION = "Lặp hành động (số lần)";
    static final String ZONE = "Đổi khu (số khu)";
    static final String PICKUP = "Nhặt đồ";
    static final String RECONNECT = "Tự kết nối lại";
    static final String STOP = "Dừng";
    /**
     * add appends to this Vector and to the list together, so a list row's index is also its
     * entry's index.
     */
    private final Vector entries = new Vector();
    private final List list = new List("Menu", List.IMPLICIT);

    static void open() {
        ModMenu menu = new ModMenu();
        Vector kinds = new Vector();
        for (int i = 0; i < Actions.monsters.size(); i++) {
            Integer kind = new Integer(((Monster) Actions.monsters.elementAt(i)).typeId);
            // Integer compares by value here, so a kind with many monsters gets only one line.
            if (!kinds.contains(kind)) {
                kinds.addElement(kind);
                AttackSkill bot = new AttackSkill();
                bot.setTarget(kind.intValue(), Battle.currentMap, Battle.currentZone);
                menu.add(bot);
            }
        }
        AutoWaitPkTask waitPk = new AutoWaitPkTask();
        // The wait task cycles its zone now, before it is listed, and unlike the other bots it is
        // not reset below.
        waitPk.cycleZone();
        AutoHunter[] bots = {new AutoHuntTask(), waitPk, new ItemReceiveTask(), new AutoPlayScreen(), new QuestReturn(),
            new ChildBot(), new FarmBot(), new HuntBot()};
        for (int i = 0; i < bots.length; i++) {
            // The other bots are reset so that they take the map and zone the player is in now, as
            // FarmBot's resetState does.
            if (!(bots[i] instanceof AutoHuntTask) && !(bots[i] instanceof AutoWaitPkTask)) {
                bots[i].resetState();
            }
            menu.add(bots[i]);
        }
        String[] tasks = {REPEAT, REPEAT_ACTION, ZONE, PICKUP, RECONNECT, STOP};
        for (int i = 0; i < tasks.length; i++) {
            menu.add(tasks[i]);
        }
        menu.list.addCommand(new Command(Labels.backLabel, Command.BACK, 1));
        menu.list.setCommandListener(menu);
        Display.getDisplay(GameMidlet.instance).setCurrent(menu.list);
    }

    private void add(Object entry) {
        entries.addElement(entry);
        list.append(entry.toString(), null);
    }

    public final void commandAction(Command command, Displayable shown) {
        // Every command, Back included, first returns to the game canvas in full-screen mode, and
        // only a selection goes on.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        if (command != List.SELECT_COMMAND) {
            return;
        }
        Object entry = entries.elementAt(list.getSelectedIndex());
        if (entry instanceof AutoHunter) {
            // A new Lookup reads the avoid list again, so edits to it apply from the next bot
            // start.
            AutoHunter.avoidList = new Lookup();
            GameConfig.start((AutoHunter) entry);
            Actions.showMessage(entry.toString());
        } else if (entry == REPEAT) {
            main.MainCanvas.input.open(REPEAT, InputHandler.REPEAT);
        } else if (entry == REPEAT_ACTION) {
            main.MainCanvas.input.open(REPEAT_ACTION, InputHandler.REPEAT_ACTION);
        } else if (entry == ZONE) {
            main.MainCanvas.input.open(ZONE, InputHandler.ZONE);
        } else if (entry == PICKUP) {
            new Thread(new ObjectRefreshTask()).start();
        } else if (entry == RECONNECT) {
            NetClient.autoReconnect = !NetClient.autoReconnect;
            Actions.showMessage(RECONNECT + (NetClient.autoReconnect ? ": bật" : ": tắt"));
        } else {
            GameConfig.stop();
            Actions.showMessage(STOP);
        }
    }

    /** A task with the number typed for it. */
    static void startTask(int purpose, int n) {
        // REPEAT runs on the bot runner; REPEAT_ACTION runs on its own thread. Any other purpose,
        // ZONE from the text box included, starts AutoUseTask with the number.
        if (purpose == InputHandler.REPEAT) {
            GameConfig.start(new RepeatTask(0, n));
        } else if (purpose == InputHandler.REPEAT_ACTION) {
            new Thread(new RepeatActionTask(n, 0, 0)).start();
        } else {
            new Thread(new AutoUseTask(n)).start();
        }
    }
}
