package game2;

/** An item lying on the ground; state 2 once it is gone. */
public final class Item {
    public ItemTemplate template;
    public boolean picked;
    public long pickTime;
    public int state;
    public int id;
    public int x;
    public int y;
    public int dropX;
    public int dropY;
}
