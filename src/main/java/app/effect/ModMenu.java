package app.effect;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import app.effect.main.GameMidlet;

/**
 * The mod menu: each bot by its label, built with its setup from the game as it is now and handed
 * to the bot runner; the quest return, the zone change and NPC 33's repeated action; the
 * avoid-name list; stop. "Tàn sát" and the zone change ask for the monster kind or the zone first.
 */
public final class ModMenu implements CommandListener {
    /**
     * The menu's fixed rows are these constants themselves, and commandAction tells them apart by
     * reference. A text that is equal but not the same String falls through every branch.
     */
    private static final String ZONES = "\u0110\u1ed5i khu";
    private static final String REPEAT = "L\u1eb7p h\u00e0nh \u0111\u1ed9ng NPC 33";
    private static final String AVOID_LIST = "Danh s\u00e1ch ig n\u00e9";
    private static final String STOP = "D\u1eebng";

    private final List list;
    private final Command back = new Command(Point.BACK_LABEL, Command.BACK, 1);
    /**
     * Row i of the list is entries[i], so the selected index leads straight back to its entry.
     */
    private final Object[] entries;
    /** Whether the entries are the zones of the map, in order. */
    private final boolean zones;

    private ModMenu(String title, Object[] entries, boolean zones) {
        this.entries = entries;
        this.zones = zones;
        list = new List(title, List.IMPLICIT);
        for (int i = 0; i < entries.length; i++) {
            // Each entry's toString is its row label, so bots and plain strings share one list.
            list.append(entries[i].toString(), null);
        }
        list.addCommand(back);
        list.setCommandListener(this);
    }

    private static void open(String title, Object[] entries, boolean zones) {
        Display.getDisplay(GameMidlet.instance).setCurrent(new ModMenu(title, entries, zones).list);
    }

    public static void show() {
        AutoAttack hunt = new AutoAttack();
        // -1 marks the hunt as unset, so choosing it opens the monster-kind list instead of
        // starting.
        hunt.monsterType = -1;
        open("Mod", new Object[] {hunt, new ChildEscortTask(), new ItemReceiveTask(), new QuestReturn(), new HealBot(),
                new AssistBot(), new FollowBot(), new CircleBot(), ZONES, REPEAT, AVOID_LIST, STOP}, false);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // The game screen comes back first on every command, Back included. A menu opened below
        // replaces it again.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        if (command == back) {
            return;
        }
        int index = list.getSelectedIndex();
        Object entry = entries[index];
        if (zones) {
            // In the zone list the row index is the zone number handed to AutoUseTask.
            new Thread(new AutoUseTask(index)).start();
        } else if (entry instanceof AutoAttack && ((AutoAttack) entry).monsterType < 0) {
            chooseMonsterKind();
        } else if (entry instanceof AutoBot) {
            Session.start((AutoBot) entry);
        } else if (entry instanceof QuestReturn) {
            returnQuest();
        } else if (entry == ZONES) {
            chooseZone();
        } else if (entry == REPEAT) {
            askRepeat();
        } else if (entry == AVOID_LIST) {
            AutoBot.avoidList.showScreen();
        } else if (entry == STOP) {
            Session.stop();
            GameCore.showMessage(STOP);
        }
    }

    /** One "Tàn sát" bot per kind of monster on the map, set up for this map and zone. */
    private static void chooseMonsterKind() {
        Vector bots = new Vector();
        Vector kinds = new Vector();
        // Keeps one bot per distinct typeId, in first-seen order. Integer is used because
        // Vector.contains compares with equals. With no monsters the list opens empty.
        for (int i = 0; i < GameCore.monsters.size(); i++) {
            Integer kind = new Integer(((Monster) GameCore.monsters.elementAt(i)).typeId);
            if (!kinds.contains(kind)) {
                kinds.addElement(kind);
                AutoAttack bot = new AutoAttack();
                bot.setup(kind.intValue(), GameState.mapId, GameState.zoneId);
                bots.addElement(bot);
            }
        }
        Object[] entries = new Object[bots.size()];
        bots.copyInto(entries);
        open("T\u00e0n s\u00e1t", entries, false);
    }

    /** Asks for the zone list, at the zone keeper or with a zone item, and offers its zones. */
    private static void chooseZone() {
        new Thread(new Runnable() {
            public void run() {
                GameCore core = GameCore.instance();
                // Cleared before the request so the wait below sees only the reply to this one.
                core.zoneList = null;
                // 0 while player 13 is on the map, otherwise 1.
                ActionSender.instance().requestZones(GameCore.findPlayerById(13) != null ? 0 : 1);
                // Waits at most 40 × 50 ms = 2 s. With no reply by then, no menu opens.
                for (int i = 0; i < 40 && core.zoneList == null; i++) {
                    AutoBot.sleep(50L);
                }
                int[] zones = core.zoneList;
                if (zones == null) {
                    return;
                }
                Object[] entries = new Object[zones.length];
                for (int i = 0; i < zones.length; i++) {
                    // For example, the first zone with a reply value of 12 reads "Khu 0 (12)".
                    entries[i] = "Khu " + i + " (" + zones[i] + ")";
                }
                open(ZONES, entries, true);
            }
        }).start();
    }

    /** Goes to NPC 33's map and NPC and hands the quest in. */
    private static void returnQuest() {
        new Thread(new Runnable() {
            public void run() {
                // Gives up unless already on map 33 or map 33 can be reached.
                if (GameState.mapId != 33 && !GameState.isReachable(33)) {
                    return;
                }
                GameCore.walkToNpc(33);
                ActionSender.instance().sendAction(33, 1, 0);
            }
        }).start();
    }

    /** Asks for "count option value" and repeats that option of NPC 33. */
    private static void askRepeat() {
        new InputTarget() {
            public void setText(String text) {
                super.setText(text);
                int[] numbers = new int[3];
                int found = 0;
                int start = -1;
                // Runs one past the end, so a number that ends the text is still closed off. "10 2
                // 16" gives 10, 2, 16. Signs are skipped, so "-5" reads as 5, and numbers after
                // the third are ignored.
                for (int i = 0; i <= text.length() && found < 3; i++) {
                    boolean digit = i < text.length() && text.charAt(i) >= '0' && text.charAt(i) <= '9';
                    if (digit && start < 0) {
                        start = i;
                    } else if (!digit && start >= 0) {
                        numbers[found++] = Integer.parseInt(text.substring(start, i));
                        start = -1;
                    }
                }
                // Runs only when three numbers were found and the count is above 0.
                if (found == 3 && numbers[0] > 0) {
                    new Thread(new RepeatedActionTask(numbers[0], numbers[1], numbers[2])).start();
                }
            }
        }.open(REPEAT + ": s\u1ed1 l\u1ea7n, l\u1ef1a ch\u1ecdn, gi\u00e1 tr\u1ecb", "10 2 16");
    }
}
