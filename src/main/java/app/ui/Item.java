package app.ui;

/** An item in a bag slot. */
public final class Item {
    public int id;
    /**
     * The bag slot; findItemIndex returns this, not the array position.
     */
    public int index;
    public int count;
    public ItemTemplate template;
}
