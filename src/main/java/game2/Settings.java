package game2;

import java.util.Vector;

/** The bots' settings, as the mod menu sets them. */
public final class Settings {
    public static boolean attackPlayers;
    public static boolean autoClearPk;
    public static boolean challengeTarget;
    public static boolean disablePickup;
    public static boolean dodgePk = true;
    public static boolean hideEffects;
    public static boolean usePoints;
    public static boolean useZoneList;
    public static int huntCenterX;
    public static int huntCenterY;
    /**
     * -1 is the resting value; PositionBot sets 150 only during its own step.
     */
    public static int huntRadius = -1;
    public static int pickupRadius = -1;
    public static int pkThreshold;
    public static int pointIndex = -1;
    public static int zoneCursor;
    public static int[] zoneList = new int[0];
    /** The party leader's name, or null. */
    public static String leaderName;
    public static Vector pointXs = new Vector();
    public static Vector pointYs = new Vector();

    /** A party member is never attacked. */
    public static boolean isIgnored(String name) {
        for (int i = 0; i < Commands.entries.size(); i++) {
            // Exact, case-sensitive match; a null name never matches.
            if (((PlayerEntry) Commands.entries.elementAt(i)).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** With the item filter on, only the always-picked category and quest items are picked. */
    public static boolean shouldPick(ItemTemplate template) {
        // With the filter off everything is picked; type 19 and quest items are picked either way.
        return !ItemFilter.enabled || template.type == 19 || template.questItem;
    }
}
