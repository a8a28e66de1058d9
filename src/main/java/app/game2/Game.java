package app.game2;

/** The map and zone the hero is in, and what the maps allow. */
public final class Game {
    public static int mapId = -1;
    public static int zoneId = -1;

    private Game() {
    }

    /** Whether the map has only one zone, so any zone of it counts. */
    public static boolean isZoneFree(int map) {
        return (MapState.flagsOf(map) & 1) != 0;
    }

    /** Whether no monster is left on the map (the hero's map). */
    public static boolean isSafeMap(int map) {
        return map == mapId && Battle.monsters.isEmpty();
    }

    /** Waits (up to 3 s) for the map the hero was sent to. */
    public static void refresh() {
        for (int i = 0; i < 30 && MapState.loading; i++) {
            AutoPlayer.sleep(100L);
        }
    }
}
