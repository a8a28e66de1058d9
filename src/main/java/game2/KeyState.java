package game2;

import java.util.Hashtable;

/**
 * Where the hero is: the map (also read as currentState and keyCode) and zone (targetCode,
 * keyMode), and whether the map has loaded.
 */
public class KeyState {
    static {
        Static.regClass(6);
        cinitclone();
    }

    public static int mapId;
    public static int currentState;
    public static int keyCode;
    public static int zone;
    public static int zoneId;
    public static int targetCode;
    public static int keyMode;
    public static boolean mapReady;
    /** Map number to its flags from the server: 1 one zone only, 2 no way out, 4 reached only through map 23. */
    public static Hashtable mapFlags = new Hashtable();
    static final Object loaded = new Object();

    /** The map and zone the server put the hero in; every name of them follows. */
    public static void setMap(int map, int z) {
        mapId = currentState = keyCode = map;
        zone = zoneId = targetCode = keyMode = z;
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
    public static void reset() {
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
    public static boolean isPressed(int map) {
        return hasFlag(map, 2);
    }

    /** A map of one zone only: any zone will do there. */
    public static boolean keyFor(int map) {
        return hasFlag(map, 1);
    }

    public static void cinitclone() {
        mapId = currentState = keyCode = -1;
        zone = zoneId = targetCode = keyMode = -1;
        mapReady = false;
    }

    public static void clears() {
        mapReady = false;
    }
}
