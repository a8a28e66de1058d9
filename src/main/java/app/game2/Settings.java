package app.game2;

import java.util.Vector;

/**
 * The bots' settings: PK (alert on listed names, attack players, the herb), anchor points and
 * distances, the zone cycle, the party leader's name.
 */
public final class Settings {
    /** The connection while logged in, else null. */
    public static Object session;
    /**
     * On by default; the listed names raise an alert.
     */
    public static boolean alertOnPk = true;
    public static boolean attack;
    public static boolean keepSkill;
    /**
     * On by default, with herbThreshold deciding when.
     */
    public static boolean herbEnabled = true;
    public static boolean stopped;
    public static boolean useAnchor;
    public static boolean useItemMode;
    public static boolean zoneMode;
    public static int anchorX;
    public static int anchorY;
    /** How far from the anchor the bots hunt; -1 no limit. */
    public static int maxDist = -1;
    /** How far the bots go for an item; below 0 no limit. */
    public static int pickRange = -1;
    /**
     * -1 means no anchor point is chosen.
     */
    public static int pointIndex = -1;
    /** PK points at which item 257 is eaten; 0 never. */
    public static int herbThreshold = 15;
    public static int zoneListIndex;
    public static Vector pointX = new Vector();
    public static Vector pointY = new Vector();
    /** Party members who must be near before the leader moves on. */
    public static Vector requiredNames = new Vector();
    /** The party leader's name, or null. */
    public static String targetName;
    /**
     * The zones cycled through when zoneMode is on.
     */
    public static int[] zoneList = {0, 1, 2};

    private Settings() {
    }

    public static void pause(long millis) {
        AutoPlayer.sleep(millis);
    }

    /** Party members are never attacked. */
    public static boolean isBlocked(String name) {
        // Compares against every party entry by exact name, case included; a null name matches
        // none.
        for (int i = 0; i < Battle.entries.size(); i++) {
            if (((RegistryEntry) Battle.entries.elementAt(i)).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** With the item filter on, only items that can be used are picked up. */
    public static boolean isAllowed(ItemTemplate item) {
        // With the filter off, every item is allowed.
        return !ItemFilter.enabled || item.usable;
    }
}
