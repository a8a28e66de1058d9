package app.game2;

/** A kind of item: its number, name, category and whether it can be used or stacked. */
public final class ItemTemplate {
    /** An option of the item: its value. */
    public static final class Option {
        public int value;
    }

    public int templateId;
    public String name;
    public int category;
    public boolean usable;
    public boolean stackable;
    /**
     * Empty rather than null, so loops over the options need no null check.
     */
    public Option[] options = new Option[0];
}
