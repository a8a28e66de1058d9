package unnamed;

/**
 * A kind of item (id, type its category, usable) or of skill (id, name, levels with the mana
 * cost of each).
 */
public final class ItemTemplate {
    public int id;
    public String name;
    public int type;
    public boolean usable;
    public ItemTemplate[] levels;
    public int cost;
}
