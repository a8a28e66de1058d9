package unnamed;

/**
 * An item on the ground (id and itemId its ground id) or in the bag (index and itemId its slot,
 * count how many).
 */
public class Item {
    public int id;
    public int index;
    public int itemId;
    public int state;
    public int count;
    public int x;
    public int y;
    public int tileX;
    public int tileY;
    public boolean picked;
    public long pickedAt;
    public ItemTemplate template;
}
