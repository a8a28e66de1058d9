package game2;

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
    /** The maps to stay out of: a bot there walks back to map 27. */
    public static int[] blockedMaps = new int[0];
    /** The maps where any zone will do. */
    public static int[] anyZoneMaps = new int[0];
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

    public static boolean isPressed(int map) {
        for (int i = 0; i < blockedMaps.length; i++) {
            if (blockedMaps[i] == map && map != 27) {
                return true;
            }
        }
        return false;
    }

    public static boolean keyFor(int map) {
        for (int i = 0; i < anyZoneMaps.length; i++) {
            if (anyZoneMaps[i] == map) {
                return true;
            }
        }
        return false;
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
