package app.ui;

import java.util.Vector;

/**
 * The world of the map and the screen's messages: monsters, characters, ground items, the party,
 * the zone counts of the last zone list, the ticker and the dialog.
 */
public final class GameUtil {
    private static GameUtil instance = new GameUtil();

    public static MessageQueue mobs = new MessageQueue();
    public static MessageQueue chars = new MessageQueue();
    public static MessageQueue groundItems = new MessageQueue();
    /** Party members (Invite), the leader first. */
    public static Vector party = new Vector();
    public static Shop[] effectInfos = new Shop[0];
    /** Skill number to the effect number it shows. */
    public static int[] skillPaints = new int[0];
    /** Body parts by look number (0-31); the art is missing, so each is a plain part. */
    public static PartSet[] partSets = new PartSet[32];
    public static boolean sidePanelShown;
    public static int bgScroll;
    /** The ticker: the last texts shown, newest last. */
    public static Vector messages = new Vector();
    private static Dialog dialog = new Dialog();

    static {
        // Every look number 0-31 starts with a part, so partSets[look] begins non-null for all of
        // them.
        for (int i = 0; i < partSets.length; i++) {
            partSets[i] = PartSet.plain(i);
        }
    }

    /** The players in each zone, from the last zone list; null until it comes. */
    public int[] zonePlayerCounts;

    public static GameUtil getInstance() {
        return instance;
    }

    /** Asks for the zone list with a zone item. */
    public void requestZoneListByItem() {
        // Cleared so the counts stay null until the new list comes.
        zonePlayerCounts = null;
        Network.getInstance().requestZones(1);
    }

    public static ItemStore findNpc(int number) {
        // NPCs live in the same list, with their number as their id, so the same search serves.
        return findPlayer(number);
    }

    /** The character of that id (an NPC's id is its number) on the map, null when none is. */
    public static ItemStore findPlayer(int id) {
        // The first match wins.
        for (int i = 0; i < chars.size(); i++) {
            ItemStore c = (ItemStore) chars.elementAt(i);
            if (c.charId == id) {
                return c;
            }
        }
        return null;
    }

    public static void showMessage(String text) {
        // Locked so that texts added from several threads don't interleave with trimming.
        synchronized (messages) {
            messages.addElement(text);
            // Only the last four are kept; a fifth text drops the oldest.
            if (messages.size() > 4) {
                messages.removeElementAt(0);
            }
        }
    }

    public static Dialog getDialog() {
        return dialog;
    }
}
