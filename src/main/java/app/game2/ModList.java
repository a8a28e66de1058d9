package app.game2;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import app.game2.main.GameMidlet;

/**
 * The mod menu: each bot by its label, built with its setup from the game as it is now and handed
 * to the bot runner; the quest return, the repeated action (with its count), the zone change, NPC
 * 33's repeated option, the avoid-name list, stop. "Tàn sát" asks for the monster kind first.
 */
public final class ModList extends List implements CommandListener {
    /**
     * These labels are compared by reference in commandAction, and the action arrays hold these
     * same constants.
     */
    static final String MASSACRE = "Tàn sát";
    static final String REPEAT = "Lặp hành động";
    static final String ZONES = "Đổi khu";
    static final String NPC_REPEAT = "Lặp lựa chọn NPC 33";
    static final String AVOID = "Danh sách ig né";
    static final String STOP = "Dừng";

    /** What each line does: a bot, a zone number (Integer), or one of the names above. */
    private final Object[] actions;
    private final Command back = new Command(Point.cancelLabel, Command.BACK, 1);

    /** Shows the lines, each labelled by its action's text. */
    private ModList(String title, Object[] actions) {
        super(title, IMPLICIT);
        this.actions = actions;
        int line = 0;
        // Line i shows actions[i], so the selected index reads the array directly.
        while (line < actions.length) {
            append(label(actions[line++]), null);
        }
        addCommand(back);
        setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    private static String label(Object action) {
        // A zone line reads zoneCounts by its number, e.g. "Khu 2 (n)", so zone lists are built
        // only once the counts are in.
        return action instanceof Integer ? "Khu " + action + " (" + Battle.instance().zoneCounts[((Integer) action).intValue()] + ")" : action.toString();
    }

    public static void show() {
        // The bots are built fresh each time the menu opens, so each takes its setup from the game
        // as it is now.
        new ModList("Mod", new Object[] {MASSACRE, new GuideChildTask(), new ReceiveItemsTask(), new QuestReturn(), REPEAT,
            new ChildBot(), new FarmBot(), new HuntBot(), new FollowBot(), ZONES, NPC_REPEAT, AVOID, STOP});
    }

    public final void commandAction(Command command, Displayable displayable) {
        // The game canvas comes back before any action, even on back, so what follows shows over
        // the game.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        if (command == back) {
            return;
        }
        Object entry = actions[getSelectedIndex()];
        if (entry instanceof Integer) {
            // Zone moves run on their own thread, off the command listener's thread.
            new Thread(new TargetMover(((Integer) entry).intValue())).start();
        } else if (entry instanceof AutoPlayer) {
            BotRunner.start((AutoPlayer) entry);
        } else if (entry == MASSACRE) {
            chooseKind();
        } else if (entry instanceof QuestReturn) {
            returnQuest();
        } else if (entry == REPEAT) {
            ask(REPEAT + ": số lần, chế độ", "3", 1);
        } else if (entry == ZONES) {
            chooseZone();
        } else if (entry == NPC_REPEAT) {
            ask(NPC_REPEAT + ": số lần, lựa chọn, giá trị", "3 2 16", 3);
        } else if (entry == AVOID) {
            AutoPlayer.nameMenu.showNameList();
        } else if (entry == STOP) {
            BotRunner.stop();
            Battle.showMessage(STOP);
        }
    }

    /** Offers a "Tàn sát" bot for each kind of monster on the map, set up for this map and zone. */
    private static void chooseKind() {
        Hashtable seen = new Hashtable();
        Vector offered = new Vector();
        Object[] monsters = new Object[Battle.monsters.size()];
        // A copy, so the scan reads a fixed snapshot of the monster list.
        Battle.monsters.copyInto(monsters);
        for (int i = 0; i < monsters.length; i++) {
            Integer kind = new Integer(((Monster) monsters[i]).typeId);
            // put returns null only for a kind not seen before, so each kind is offered once.
            if (seen.put(kind, kind) == null) {
                MassacreSkill bot = new MassacreSkill();
                bot.init(kind.intValue(), MapState.mapId, MapState.zoneId);
                offered.addElement(bot);
            }
        }
        Object[] bots = new Object[offered.size()];
        offered.copyInto(bots);
        // With no monsters the list is empty but still shown.
        new ModList(MASSACRE, bots);
    }

    /** Asks for the zone list (at the zone keeper if there is one, else with a zone item), then offers the zones. */
    private static void chooseZone() {
        final Battle battle = Battle.instance();
        if (Battle.findCharacter(13) == null) {
            battle.askZonesWithItem();
        } else {
            Connection.getInstance().askKeeperForZones();
        }
        new Thread(new Runnable() {
            public void run() {
                long until = System.currentTimeMillis() + 2000L;
                // Waits up to two seconds in 50 ms steps; if no counts arrive, no list opens.
                while (battle.zoneCounts == null && System.currentTimeMillis() < until) {
                    AutoPlayer.sleep(50L);
                }
                if (battle.zoneCounts != null) {
                    Object[] zones = new Object[battle.zoneCounts.length];
                    for (int zone = 0; zone < zones.length; zone++) {
                        zones[zone] = new Integer(zone);
                    }
                    new ModList(ZONES, zones);
                }
            }
        }).start();
    }

    /** Goes to NPC 33 (on its map) and hands the quest in. */
    private static void returnQuest() {
        new Thread(new Runnable() {
            public void run() {
                // Up to 100 tries, 100 ms apart (about ten seconds); canEnter starts the trip and
                // is true once the hero is there.
                for (int i = 0; i < 100 && !MapState.canEnter(33); i++) {
                    AutoPlayer.sleep(100L);
                }
                // Checked again because the loop may have ended by timing out.
                if (MapState.mapId == 33) {
                    Battle.openNpc(33);
                    Connection.getInstance().openMenu(33);
                    Connection.getInstance().sendMenuAction(33, 1, 0);
                }
            }
        }).start();
    }

    /** Asks for the numbers: one or two (count, mode) start the repeated action bot, three NPC 33's repeated option. */
    private static void ask(String title, String initial, final int wanted) {
        new InputTarget() {
            public void onTextEntered(String text) {
                int[] n = numbers(text);
                // "5" gives count 5 with mode 0, and "5, 2" gives mode 2; a count of zero does
                // nothing.
                if (wanted == 1 && n.length >= 1 && n[0] > 0) {
                    FrameTiming.mode = n.length > 1 ? n[1] : 0;
                    BotRunner.start(new RepeatedActionTask(0, n[0]));
                } else if (wanted == 3 && n.length >= 3 && n[0] > 0) {
                    new Thread(new RepeatActionRunner(n[0], n[1], n[2])).start();
                }
            }
        }.open(title, initial);
    }

    /** The whole numbers in the text, in order: each run of digits is one. */
    static int[] numbers(String text) {
        Vector runs = new Vector();
        StringBuffer digits = new StringBuffer();
        // One step past the end reads a space, so a run of digits at the end is still kept: "3, 2"
        // gives {3, 2}, and "a-5" gives {5} because signs are dropped.
        for (int i = 0; i < text.length() + 1; i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                runs.addElement(digits.toString());
                digits.setLength(0);
            }
        }
        int[] n = new int[runs.size()];
        for (int i = 0; i < n.length; i++) {
            // A run of digits beyond the int range makes parseInt throw.
            n[i] = Integer.parseInt((String) runs.elementAt(i));
        }
        return n;
    }
}
