package app.ui;

/** An item lying on the map. state 2: gone. */
public final class GroundItem {
    public boolean pickedUp;
    public int x;
    public int y;
    public int cellX;
    public int cellY;
    public int itemId;
    /**
     * 2 marks the item gone.
     */
    public int state;
    public long pickTime;
    public ItemTemplate template;
}
