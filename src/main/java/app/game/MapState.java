package app.game;

/**
 * The current map as the bots see it: what they may enter, its flags and ground, and the wait
 * after a map change. Its place is Combat's.
 */
public final class MapState extends Combat {
    public static boolean busy;

    /** Whether the bots may go to the map; when they may, the hero sets off for it after the delay of tdm. */
    public static boolean canEnterMap(int map) {
        // Flag-4 maps are open only from map 23; a map missing from the table never is.
        boolean open = maps.get(new Integer(map)) != null && ((flags(map) & 4) == 0 || mapId == 23);
        if (open) {
            // The wait runs on the caller's thread before the move is sent.
            AutoPlayer.sleep(CommandParser.nextMapDelayMs);
            goToMap(map);
        }
        return open;
    }

    public static boolean isSafeZone(int map) {
        return isVillage(map) || isSchool(map);
    }

    /** A flag of the current map. */
    public static boolean isFlagSet(int flag) {
        return (flags(mapId) & flag) != 0;
    }

    /** The map that follows this one in the table, or -1. */
    public static int findNextMap(int map) {
        int[] entry = (int[]) maps.get(new Integer(map));
        return entry == null ? -1 : entry[1];
    }

    /** The ground's y at x: where a thing at (x, y) stands. */
    public static int groundAt(int x, int y) {
        // The same groundY for every x and y.
        return groundY;
    }

    public static void clearCache() {
        Alerts.monsterList.removeAllElements();
        Alerts.playerList.removeAllElements();
        Alerts.itemList.removeAllElements();
        Alerts.groundItems.removeAllElements();
    }

    /** The map's things are gone: they come again with the next map. */
    public static void onMapChanged() {
        clearCache();
        // Set only after the lists are emptied.
        busy = true;
    }

    /** Asks the server for the map again. */
    public static void refresh() {
        Network.getInstance().sendRefresh();
    }
}
