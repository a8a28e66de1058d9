package game2;

/** A kind of item: number, name, category (19 always picked) and whether a quest needs it. */
public final class ItemTemplate {
    public int id;
    public String name = "";
    public int type;
    public boolean questItem;
}
