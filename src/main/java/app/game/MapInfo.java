package app.game;

/**
 * The zones of the current map: players per zone, null until the server sent them.
 */
public final class MapInfo {
    public int[] zones;

    public void refreshZones() {
        // null until the answer comes, so readers can tell it is still pending.
        zones = null;
        Network.getInstance().requestZones(0);
    }
}
