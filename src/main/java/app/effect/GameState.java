package app.effect;

import java.util.Hashtable;

/**
 * The map and zone the hero is in, and the table of the world's maps.
 */
public final class GameState {
    static {
        Static.regClass(6);
        cinitclone();
    }

    /** Map flag: one zone only, fought in as it is. */
    public static final int ZONE_BLOCKED = 1;
    /** Map flag: no way out of it. */
    public static final int LOCKED = 2;
    /** Map flag: only reached through map 23. */
    public static final int FLAGGED = 4;

    public static int mapId;
    public static int zoneId;
    public static String mapName;
    public static int width;
    public static int baseY;
    public static boolean loading;
    /** Map number to {flags, next map}. */
    public static Hashtable maps;

    public static void cinitclone() {
        maps = new Hashtable();
        // No map is known until the server sends one.
        setMap(-1, -1);
        mapName = "";
        width = 0;
        baseY = 0;
        loading = false;
    }

    public static void clears() {
        maps = null;
        mapName = null;
    }

    public static void setMap(int map, int zoneNumber) {
        mapId = map;
        zoneId = zoneNumber;
    }

    private static int entry(int map, int index) {
        // A map missing from the table gives -1 for either entry.
        int[] info = (int[]) maps.get(new Integer(map));
        return info == null ? -1 : info[index];
    }

    private static boolean hasFlag(int map, int flag) {
        int flags = entry(map, 0);
        // Flags must be positive. Otherwise the -1 of an unknown map would test true for every
        // flag.
        return flags > 0 && (flags & flag) != 0;
    }

    public static boolean isZoneBlocked(int map) {
        return hasFlag(map, ZONE_BLOCKED);
    }

    public static boolean isMapLocked(int map) {
        return hasFlag(map, LOCKED);
    }

    public static boolean isFlagged(int map) {
        return hasFlag(map, FLAGGED);
    }

    /**
     * Whether the map can be gone to; if it can, the trip starts, after the next-map delay, and
     * this returns once the server has put the hero there.
     */
    public static boolean isReachable(int map) {
        // Only maps in the server's table can be gone to. For any other map, nothing is sent.
        if (!maps.containsKey(new Integer(map))) {
            return false;
        }
        // Blocks the calling thread for the delay, and then for up to three seconds in refresh.
        AutoBot.sleep(CommandHandler.nextMapDelay);
        ActionSender.instance().changeMap(map);
        refresh();
        return true;
    }

    /** The map the bots go on to once this one has no monster left, or -1. */
    public static int findNextMap(int map) {
        return entry(map, 1);
    }

    /** The ground height under (x, y): y kept inside the map. */
    public static int fitY(int x, int y) {
        // y is clamped into 0..baseY: with baseY 200, -5 gives 0 and 250 gives 200. x is not used.
        if (y < 0) {
            return 0;
        }
        return y > baseY ? baseY : y;
    }

    /** Waits, up to three seconds, for the map the server sends after a request that awaits one. */
    public static void refresh() {
        long start = System.currentTimeMillis();
        // The wait ends when readMap or a TEXT message clears loading, or after 3000 ms. Either
        // way, loading is false afterwards.
        while (loading && System.currentTimeMillis() - start < 3000L) {
            AutoBot.sleep(50L);
        }
        loading = false;
    }

    /** The server resets the map: its monsters, items and characters come again. */
    public static void resetState() {
        GameCore.monsters.removeAllElements();
        GameCore.items.removeAllElements();
        GameCore.players.removeAllElements();
        // The bot target lists are emptied as well, so no bot keeps a monster or character from
        // before.
        AutoBot.clearMonsterTargets();
        AutoBot.clearPlayerTargets();
    }

    /** Forgets the zone list and any map still awaited. */
    public static void reset() {
        GameCore.instance().zoneList = null;
        loading = false;
    }

    /** Forgets the world. */
    public static void clear() {
        // Unlike resetState, this also forgets the party and the map.
        resetState();
        GameCore.friends.removeAllElements();
        setMap(-1, -1);
    }
}
