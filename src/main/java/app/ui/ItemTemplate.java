package app.ui;

/** A kind of item. type 19 is always picked up. */
public final class ItemTemplate {
    public int id;
    /**
     * Type 19 marks the kind that is always picked up.
     */
    public int type;
    public boolean questItem;
    public boolean usable;
    public String name;
}
