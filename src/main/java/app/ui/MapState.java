package app.ui;

import java.util.Hashtable;

/**
 * The map the hero is on. mapId and zoneId are BotState's mapId and zoneId too: setMap keeps them
 * equal.
 */
public final class MapState {
    public static int mapId = -1;
    public static int zoneId = -1;
    public static int safeY;
    public static int width;
    public static String name = "";
    /** True from a request that brings a map until the map comes. */
    public static boolean loading;
    /** Map number to {flags, next map}. Flags: 1 one zone only, 2 no way out, 4 reached only through map 23. */
    public static Hashtable maps = new Hashtable();

    public static void setMap(int map, int zone) {
        // Chained so that BotState always sees the same map and zone.
        mapId = BotState.mapId = map;
        zoneId = BotState.zoneId = zone;
    }

    private static int[] info(int map) {
        // Null for maps that are not in the table.
        return (int[]) maps.get(new Integer(map));
    }

    public static boolean isRestricted(int map) {
        int[] info = info(map);
        return info != null && (info[0] & 4) != 0;
    }

    /**
     * Starts the way to the map, after the next-map delay (chat command tdm): false when it can't
     * be gone to from here (a map reached only through map 23 sends the hero to map 23 first).
     */
    public static boolean canEnter(int map) {
        if (info(map) == null) {
            return false;
        }
        // A map reached only through 23, asked for from anywhere else, sends the hero to 23
        // instead and returns false.
        if (isRestricted(map) && mapId != 23) {
            if (info(23) != null) {
                loading = true;
                Network.getInstance().goMap(23);
            }
            return false;
        }
        // The delay blocks the calling thread before the request goes out.
        AutoBot.sleep(CommandHandler.nextMapDelay);
        loading = true;
        Network.getInstance().goMap(map);
        return true;
    }

    /** The map's things are gone; the map itself follows. */
    public static void handleMapReset() {
        GameUtil.mobs.removeAllElements();
        GameUtil.groundItems.removeAllElements();
        AutoBot.clearMobTargets();
        ItemStore.getSelf().mobFocus = null;
        // Raised so that resetLoadState waits until the new map arrives.
        loading = true;
    }

    /** Waits, at most 5 s, for the map a request brings. */
    public static void resetLoadState() {
        long start = System.currentTimeMillis();
        // Polls every 50 ms and gives up after 5 s even if loading is still true, so callers must
        // check the flag themselves.
        while (loading && System.currentTimeMillis() - start < 5000L) {
            AutoBot.sleep(50);
        }
    }

    /** The ground under a spot: the map is flat. */
    public static int findGroundY(int x, int y) {
        return safeY;
    }

    /** The map the fight goes on to from this one, -1 for none. */
    public static int getTargetCode(int map) {
        int[] info = info(map);
        // info[1] holds the next map.
        return info != null ? info[1] : -1;
    }

    /** True when the hero must first go to that map. */
    public static boolean hasFlag(int map) {
        // Unknown maps give false, and so does the current map.
        return info(map) != null && mapId != map;
    }
}
