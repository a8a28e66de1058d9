package app.game;

/**
 * An item lying on the map: its id, kind and place (spawnX/Y where it fell).
 */
public final class ItemDrop {
    public int dropId;
    /**
     * spawnX and spawnY keep where it fell while x and y may move.
     */
    public int x, y, spawnX, spawnY;
    /** 2 taken. */
    public int state;
    public boolean picked;
    public long pickTime;
    public ItemCheck info;
}
