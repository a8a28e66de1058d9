package app.game;

import java.util.Hashtable;

/**
 * Where the hero is (mapId, the current map, and zoneId, its zone), the map table, and the
 * moves between maps.
 */
public class Combat {
    static {
        // Registers the class under number 6, then sets the starting values in cinitclone.
        Static.regClass(6);
        cinitclone();
    }

    public static int mapId, zoneId, groundY;
    /** 33 while leading a child. */
    public static int mode;
    public static String[] mapNames;
    /** Map number to {flags, next map}: flags 1 one zone only, 2 no way out, 4 reached only through map 23. */
    public static Hashtable maps;
    /** 0 back to the home map. */
    public static int returnType;
    private static final int[] SCHOOLS = {1, 27, 72};
    private static final int[] VILLAGES = {0, 10, 17, 22, 32, 33, 38, 43, 48, 138};

    /** The hero is on this map and zone now. */
    public static void setMap(int map, int zoneNumber, int ground) {
        mapId = map;
        zoneId = zoneNumber;
        groundY = ground;
    }

    static int flags(int map) {
        // A map missing from the table reads as flags 0, with no restriction.
        int[] entry = (int[]) maps.get(new Integer(map));
        return entry == null ? 0 : entry[0];
    }

    private static boolean among(int[] list, int map) {
        for (int i = 0; i < list.length; i++) {
            if (list[i] == map) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSchool(int map) {
        return among(SCHOOLS, map);
    }

    public static boolean isVillage(int map) {
        return among(VILLAGES, map);
    }

    public static boolean isWildMap(int map) {
        // Any map in neither list counts as wild, even a number missing from the table.
        return !isSchool(map) && !isVillage(map);
    }

    /** A one-zone map: the bot stays where it is. */
    public static boolean isStoppedFor(int map) {
        return (flags(map) & 1) != 0;
    }

    /** A map with no way out. */
    public static boolean isBlocked(int map) {
        return (flags(map) & 2) != 0;
    }

    public static void goToMap(int map) {
        // Negative maps are never sent, so nextMap on a map with no table entry does nothing.
        if (map >= 0) {
            Network.getInstance().goMap(map);
        }
    }

    /** The next map of the table after the current one. */
    public static void nextMap(int map) {
        int[] entry = (int[]) maps.get(new Integer(map));
        goToMap(entry == null ? -1 : entry[1]);
    }

    public static void setReturnType(int type) {
        returnType = type;
    }

    public static void goHome() {
        Network.getInstance().returnToTown();
    }

    /** Leaves the leading mode. */
    public static void reset() {
        mode = 0;
    }

    public static void resetCombat() {
        // Unlike reset, this also drops every target the hero had.
        mode = 0;
        Player hero = Player.current();
        hero.targetMonster = null;
        hero.targetPlayer = null;
        hero.pendingTarget = null;
    }

    public static void cinitclone() {
        maps = new Hashtable();
        mapNames = new String[0];
        // -1 until setMap runs: there is no map yet.
        mapId = zoneId = -1;
        mode = 0;
    }

    public static void clears() {
        // After clears, flags, nextMap and canEnterMap need cinitclone again before they can read
        // maps.
        maps = null;
        mapNames = null;
    }
}
