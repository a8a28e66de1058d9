package app.effect;

/**
 * An item in a slot of the hero's bag.
 */
public final class InventoryEntry extends ItemSlot {
    /**
     * The item's kind, looked up in GameCore.itemInfos by itemId when the bag is read.
     */
    public ItemInfo info;
    public int slot;
    public int count;
}
