package game2;

/** The bots' name for where the hero is (KeyState), with the map's size and the way between maps. */
public class MapState extends KeyState {
    public static int homeY;
    public static int width;
    public static String name = "";

    public static boolean isGuardedMap(int map) {
        return hasFlag(map, 4);
    }

    /** Goes to the map, after the delay between map moves (tdm), and waits for it; false when the hero is not there after. */
    public static boolean travelTo(int map) {
        GameState.sleep(ChatCommands.nextMapDelay);
        synchronized (loaded) {
            mapReady = false;
        }
        Client.getInstance().goMap(map);
        waitForLoad();
        return mapId == map;
    }

    /** The map's things are gone until the server sends them again. */
    public static void resetMap() {
        synchronized (loaded) {
            mapReady = false;
        }
        Commands.monsters.removeAllElements();
        Actions.groundItems.removeAllElements();
        AutoBotBase.clearTargets();
    }

    public static int groundY(int x, int y) {
        return homeY;
    }

    /** The kind of the first monster of the map the hero is in, or -1. */
    public static int defaultMonsterFor(int map) {
        if (map == mapId && Commands.monsters.size() > 0) {
            return ((Monster) Commands.monsters.elementAt(0)).templateId;
        }
        return -1;
    }
}
