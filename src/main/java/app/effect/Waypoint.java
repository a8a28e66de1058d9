package app.effect;

/**
 * An item lying on the map.
 */
public final class Waypoint {
    public int serverId;
    public ItemInfo info;
    public int x;
    public int y;
    /**
     * Kept beside x and y; nothing here converts between the two pairs.
     */
    public int mapX;
    public int mapY;
    public boolean visited;
    public long visitedAt;
    /** 2 once the server has refused it. */
    public int tries;
}
