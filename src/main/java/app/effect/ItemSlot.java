package app.effect;

/**
 * An item the hero holds.
 */
public class ItemSlot {
    /**
     * An index into GameCore.itemInfos, read as a short.
     */
    public int itemId;
}
