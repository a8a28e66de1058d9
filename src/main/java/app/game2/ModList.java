package app.game2;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.game2.main.GameMidlet;

import lib.Display;
import lib.List;

/**
 * The mod menu: each bot by its label, built with its setup from the game as it is now and handed
 * to the bot runner; the quest return, the repeated action (with its count), the zone change, NPC
 * 33's repeated option, the avoid-name list, stop. "Tàn sát" asks for the monster kind first.
 */
public final class ModList implements CommandListener {
    static final String MASSACRE = "Tàn sát";
    static final String REPEAT = "Lặp hành động";
    static final String ZONES = "Đổi khu";
    static final String NPC_REPEAT = "Lặp lựa chọn NPC 33";
    static final String AVOID = "Danh sách ig né";
    static final String STOP = "Dừng";

    private final List list;
    private final Command back = new Command(Point.cancelLabel, Command.BACK, 1);
    private final Object[] entries;
    /** The entries are the map's zones, in order. */
    private final boolean zones;

    private ModList(String title, Object[] entries, boolean zones) {
        this.entries = entries;
        this.zones = zones;
        list = new List(title, 3);
        for (int i = 0; i < entries.length; i++) {
            list.append(entries[i].toString(), null);
        }
        list.addCommand(back);
        list.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(list);
    }

    public static void show() {
        new ModList("Mod", new Object[] {MASSACRE, new GuideChildTask(), new ReceiveItemsTask(), new QuestReturn(), REPEAT,
            new ChildBot(), new FarmBot(), new HuntBot(), new FollowBot(), ZONES, NPC_REPEAT, AVOID, STOP}, false);
    }

    public final void commandAction(Command command, Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        if (command == back) {
            return;
        }
        Object entry = entries[list.getSelectedIndex()];
        if (zones) {
            new Thread(new TargetMover(list.getSelectedIndex())).start();
        } else if (entry instanceof AutoPlayer) {
            BotRunner.start((AutoPlayer) entry);
        } else if (entry == MASSACRE) {
            chooseKind();
        } else if (entry instanceof QuestReturn) {
            returnQuest();
        } else if (entry == REPEAT) {
            ask(REPEAT + ": số lần", "3", 1);
        } else if (entry == ZONES) {
            chooseZone();
        } else if (entry == NPC_REPEAT) {
            ask(NPC_REPEAT + ": số lần, lựa chọn, giá trị", "3 2 16", 3);
        } else if (entry == AVOID) {
            AutoPlayer.nameMenu.showNameList();
        } else if (entry == STOP) {
            BotRunner.stop();
            Battle.showInfo(STOP);
        }
    }

    /** One "Tàn sát" bot per kind of monster on the map, set up for this map and zone. */
    private static void chooseKind() {
        Vector bots = new Vector();
        Vector kinds = new Vector();
        for (int i = 0; i < Battle.monsters.size(); i++) {
            Integer kind = new Integer(((Monster) Battle.monsters.elementAt(i)).typeId);
            if (!kinds.contains(kind)) {
                kinds.addElement(kind);
                MassacreSkill bot = new MassacreSkill();
                bot.init(kind.intValue(), MapState.currentMap, MapState.targetMap);
                bots.addElement(bot);
            }
        }
        Object[] entries = new Object[bots.size()];
        bots.copyInto(entries);
        new ModList(MASSACRE, entries, false);
    }

    /** Asks for the zone list (at the zone keeper or with a zone item) and offers its zones. */
    private static void chooseZone() {
        new Thread(new Runnable() {
            public void run() {
                Battle battle = Battle.instance();
                if (Battle.findCharacter(13) != null) {
                    Connection.get().stop();
                } else {
                    battle.reselect();
                }
                for (int i = 0; i < 40 && battle.zoneCounts == null; i++) {
                    AutoPlayer.sleep(50L);
                }
                int[] counts = battle.zoneCounts;
                if (counts != null) {
                    Object[] entries = new Object[counts.length];
                    for (int i = 0; i < counts.length; i++) {
                        entries[i] = "Khu " + i + " (" + counts[i] + ")";
                    }
                    new ModList(ZONES, entries, true);
                }
            }
        }).start();
    }

    /** Goes to NPC 33 (on its map) and hands the quest in. */
    private static void returnQuest() {
        new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 100 && !MapState.canEnter(33); i++) {
                    AutoPlayer.sleep(100L);
                }
                if (MapState.currentMap == 33) {
                    Battle.openNpc(33);
                    Connection.get().openMenu(33);
                    Connection.get().sendMenuAction(33, 1, 0);
                }
            }
        }).start();
    }

    /** Asks for the numbers: one starts the repeated action bot, three NPC 33's repeated option. */
    private static void ask(String title, String initial, final int wanted) {
        new InputTarget() {
            public void onTextEntered(String text) {
                int[] n = numbers(text);
                if (wanted == 1 && n.length >= 1 && n[0] > 0) {
                    BotRunner.start(new RepeatedActionTask(0, n[0]));
                } else if (wanted == 3 && n.length >= 3 && n[0] > 0) {
                    new Thread(new RepeatActionRunner(n[0], n[1], n[2])).start();
                }
            }
        }.open(title, initial);
    }

    /** The whole numbers in the text, in order. */
    static int[] numbers(String text) {
        Vector found = new Vector();
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean digit = i < text.length() && text.charAt(i) >= '0' && text.charAt(i) <= '9';
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                found.addElement(new Integer(Integer.parseInt(text.substring(start, i))));
                start = -1;
            }
        }
        int[] n = new int[found.size()];
        for (int i = 0; i < n.length; i++) {
            n[i] = ((Integer) found.elementAt(i)).intValue();
        }
        return n;
    }
}
