package unnamed;

import java.util.Hashtable;

/**
 * Where the hero is: the map and zone, its size, and what the
 * server told of every map (flags 1 one zone only, 2 no way out, 4 reached only through map 23,
 * and the next map).
 */
public final class Battle {
    public static int currentMap = -1;
    public static int currentZone;
    public static int lastY;
    public static int enteredMap;
    public static int enteredZone;
    public static byte backgroundId;
    public static boolean ready;
    public static String mapName = "";
    public static int mapWidth;
    public static int groundY;
    /** map number to {flags, next map}. */
    static Hashtable maps = new Hashtable();

    private static int[] info(int map) {
        // Keys are boxed Integers, so lookups must box too.
        return (int[]) maps.get(new Integer(map));
    }

    static boolean flag(int map, int flag) {
        // A map the server never described has no flags.
        return info(map) != null && (info(map)[0] & flag) != 0;
    }

    /** The hero is now on this map and zone. */
    static void enter(int map, int zoneNumber, String name, int width, int ground) {
        currentMap = enteredMap = map;
        currentZone = enteredZone = zoneNumber;
        mapName = name;
        mapWidth = width;
        // The ground also becomes lastY.
        groundY = lastY = ground;
        ready = true;
    }

    public static boolean isAnyZoneMap(int map) {
        return flag(map, 1);
    }

    public static boolean isHazard(int map) {
        return flag(map, 4);
    }

    /** The home map, where the revived come back. */
    public static boolean isTownMap(int map) {
        return map == 0;
    }

    /** The map to go on to from this one, or -1. */
    public static int nextMap(int map) {
        // A map with no info gives -1.
        return info(map) != null ? info(map)[1] : -1;
    }

    /** A map the server knows; the hero goes there (after the tdm delay) if not on it. */
    public static boolean isValidMap(int map) {
        if (info(map) == null) {
            return false;
        }
        if (currentMap != map) {
            // Blocks the calling thread for the delay plus up to five seconds of waiting.
            AutoHunter.sleep(ChatCommands.nextMapDelay);
            ActionSender.getInstance().sendGoMap(map);
            waitAfterMove();
        }
        return true;
    }

    /** The ground's y: where one stands at x. */
    public static int groundYAt(int x, int y) {
        // The ground is flat: x and y are not used.
        return groundY;
    }

    /** Waits for the map after a move, zone change or revive (at most five seconds). */
    public static void waitAfterMove() {
        SyncFlags.waitFiveSecondsElapsed();
    }

    /** The map's things are gone; a new map follows. */
    public static void reloadMap() {
        Actions.monsters.removeAllElements();
        Actions.items.removeAllElements();
        AutoHunter.clearMobs();
        Inventory.getPlayer().targetMob = null;
    }

    /** No map until the next one comes. */
    public static void reset() {
        // The map's things go first, then the characters; after that there is no map and nothing
        // is ready.
        reloadMap();
        Actions.players.removeAllElements();
        AutoHunter.clearPlayers();
        currentMap = -1;
        resetState();
    }

    public static void resetState() {
        ready = false;
        // Both become 0, while currentMap becomes -1.
        enteredMap = enteredZone = 0;
    }
}
