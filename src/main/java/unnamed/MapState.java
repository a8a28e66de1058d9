package unnamed;

/** The current map's flags, as the server gave them (bit n: flag n). */
public final class MapState {
    public static boolean hasFlag(int flag) {
        return flag < 31 && Battle.flag(Battle.currentMap, 1 << flag);
    }
}
