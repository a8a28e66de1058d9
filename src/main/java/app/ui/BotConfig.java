/*
 * Holds the bots' settings as shared statics that any thread may read or change, plus the checks
 * the bots ask of them: whether a name is a friend's, whether a ground item is worth picking up,
 * and whether buffing is on.
 */
package app.ui;

import java.util.Vector;

/** The bots' settings. */
public final class BotConfig {
    public static boolean useZoneList;
    public static boolean useWaypoints;
    public static boolean attackPlayers;
    public static boolean autoReducePk;
    public static boolean avoidListedPlayers = true;
    public static boolean preferDuel;
    public static boolean hideSkillEffect;
    public static boolean pickupDisabled;
    public static boolean autoRevive;
    public static boolean autoHlct;
    public static boolean revengeOn;
    public static boolean pkOn;
    public static int[] zoneList = new int[0];
    public static int zoneListIndex;
    public static int waypointIndex = -1;
    public static int huntRadius = -1;
    public static int huntCenterX;
    public static int huntCenterY;
    public static int pkPointLimit;
    public static int pickupRange = -1;
    public static int hlctThreshold;
    /** Milliseconds a frame. */
    public static long frameDelay = 50L;
    public static String leaderName;
    public static Object leader;
    public static Vector waypointXs = new Vector();
    public static Vector waypointYs = new Vector();
    public static Vector memberNames = new Vector();

    /** A name of the party or of the members list. */
    public static boolean isFriend(String name) {
        // The members list is asked first, then each party entry's name; with both empty, every
        // name is refused.
        if (memberNames.contains(name)) {
            return true;
        }
        for (int i = 0; i < GameUtil.party.size(); i++) {
            if (((Invite) GameUtil.party.elementAt(i)).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** With the item filter on only usable items and jewels (category 19) are picked up. */
    public static boolean isWanted(ItemTemplate item) {
        // With the filter off every item passes; with it on, an item passes when it is usable or
        // of category 19, so an unusable jewel is still taken.
        return !ItemFilter.enabled || item.usable || item.type == 19;
    }

    /**
     * Reads the flag kept in ItemStore, so the two never disagree.
     */
    public static boolean isBuffEnabled() {
        return ItemStore.autoBuff;
    }

    public static void sleep(long ms) {
        AutoBot.sleep(ms);
    }
}
