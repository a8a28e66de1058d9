package app.game2;

import java.util.Hashtable;

/**
 * The hero's map and zone (each under all the names the files read), the map's size and ground,
 * and the maps the server knows: their flags (1 one zone only, 2 no way out, 4 reached only
 * through map 23) and next maps.
 */
public final class MapState {
    public static int mapId = -1;
    public static int zoneId = -1;
    public static int width;
    /** The ground's y. */
    public static int groundY;
    public static boolean loaded;
    /** A map change is under way. */
    public static boolean loading;
    /** When the last map change began. */
    private static long lastTrip;
    /** Map number to {flags, next map}. */
    public static Hashtable maps = new Hashtable();

    private MapState() {
    }

    public static void setMap(int map, int zone) {
        // All three copies are kept equal, because the other files each read their own copy.
        mapId = Game.mapId = KeyState.mapId = map;
        zoneId = Game.zoneId = KeyState.zoneId = zone;
    }

    static int flagsOf(int map) {
        // An unknown map has flags 0, so no restriction applies.
        int[] m = (int[]) maps.get(new Integer(map));
        return m != null ? m[0] : 0;
    }

    /** Whether the map is reached only through map 23. */
    public static boolean isMapBlocked(int map) {
        return (flagsOf(map) & 4) != 0;
    }

    /**
     * True on the map; else starts the way there (through map 23 when it must) unless one is
     * under way or the last began less than the chat command tdm's delay ago, and is false until
     * the hero is there.
     */
    public static boolean canEnter(int map) {
        if (map == mapId) {
            return true;
        }
        // No trip starts while one is loading, to an unknown map, from a map with flag 2, or
        // before the delay since the last trip has passed.
        if (!loading && maps.containsKey(new Integer(map)) && (flagsOf(mapId) & 2) == 0
                && System.currentTimeMillis() - lastTrip >= CommandHandler.nextMapDelay) {
            lastTrip = System.currentTimeMillis();
            // A blocked map is reached through map 23 first, and from map 23 directly. The caller
            // keeps calling until the hero arrives.
            Connection.getInstance().goMap(isMapBlocked(map) && mapId != 23 ? 23 : map);
        }
        return false;
    }

    /** Whether the map's flags hold all these bits. */
    public static boolean isFlagSet(int bits) {
        // Zero bits never count as set; with 3, flags 1 and 2 must both be on.
        return bits != 0 && (flagsOf(mapId) & bits) == bits;
    }

    /** The y on the ground at x, for a y below it. */
    public static int clampY(int x, int y) {
        // A y past groundY becomes groundY; smaller values stay as they are.
        return y > groundY ? groundY : y;
    }

    /** The map after this one, or -1. */
    public static int nextMap(int map) {
        int[] m = (int[]) maps.get(new Integer(map));
        return m != null ? m[1] : -1;
    }

    /** No map change is awaited any more. */
    public static void release() {
        loading = false;
    }

    public static void releaseKeys() {
        KeyState.clear();
    }

    /** Forgets the map's things: a new map comes. */
    public static void reset() {
        // Clears everything tied to the old map, and loaded stays false until the new map is in.
        Battle.monsters.removeAllElements();
        Battle.players.removeAllElements();
        Battle.drops.removeAllElements();
        Actions.mapEntries.removeAllElements();
        AutoPlayer.clearTargets();
        AutoPlayer.clearPlayers();
        Entity.entities.removeAllElements();
        loaded = false;
    }

    /** The map's things are gone (the server resets the zone); the hero lets go of its targets. */
    public static void resetKeys() {
        reset();
        KeyState.clear();
    }
}
