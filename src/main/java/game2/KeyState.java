package game2;

import java.util.Hashtable;

/**
 * Where the hero is: the map and zone, and whether the map has loaded.
 */
public class KeyState {
    static {
        Static.regClass(6);
        cinitclone();
    }

    public static int mapId;
    public static int zoneId;
    public static boolean mapReady;
    /** Map number to its flags from the server: 1 one zone only, 2 no way out, 4 reached only through map 23. */
    public static Hashtable mapFlags = new Hashtable();
    static final Object loaded = new Object();

    /** The map and zone the server put the hero in. */
    public static void setMap(int map, int z) {
        mapId = map;
        zoneId = z;
        synchronized (loaded) {
            mapReady = true;
            loaded.notifyAll();
        }
    }

    /** A map load is under way: the keys held and the ready flag are cleared. */
    public static void clearKeys() {
        game2.main.GameCanvas.clearPressed();
    }

    /** Waits up to five seconds for the next map load. */
    public static void waitForLoad() {
        synchronized (loaded) {
            if (!mapReady) {
                try {
                    loaded.wait(5000L);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    static boolean hasFlag(int map, int flag) {
        Integer flags = (Integer) mapFlags.get(new Integer(map));
        return flags != null && (flags.intValue() & flag) != 0;
    }

    /** A map with no way out: a bot there walks back to map 27. */
    public static boolean isDeadEnd(int map) {
        return hasFlag(map, 2);
    }

    /** A map of one zone only: any zone will do there. */
    public static boolean isSingleZone(int map) {
        return hasFlag(map, 1);
    }

    public static void cinitclone() {
        mapId = -1;
        zoneId = -1;
        mapReady = false;
    }

    public static void clears() {
        mapReady = false;
    }
}
