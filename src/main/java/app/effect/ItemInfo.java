package app.effect;

/**
 * A kind of item. Category 19 is always picked up.
 */
public final class ItemInfo {
    /**
     * The id is also this item's index in GameCore.itemInfos.
     */
    public int id;
    public String name;
    public int category;
    public boolean usable;
}
