package game2;

/** A bag slot: the item kind, the slot number and how many. */
public final class ItemSlot {
    public ItemTemplate template;
    public int index;
    public int count;
}
