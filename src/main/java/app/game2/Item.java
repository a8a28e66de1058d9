package app.game2;

/** An item lying on the map. slot 2 means the server refused it: no more tries. */
public final class Item {
    public int id;
    public int x;
    public int y;
    public int ax;
    public int ay;
    /**
     * The bots check for 2 here before trying to pick the item again.
     */
    public int slot;
    public boolean picked;
    public long pickTime;
    public ItemTemplate template;
}
