package game2;

/** One target's cost of an attack kind. */
public final class ItemGroupEntry {
    public int cost;
}
