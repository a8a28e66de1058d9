package game2;

/** A kind of attack: what each target of it costs. */
public final class ItemGroup {
    public ItemGroupEntry[] items = new ItemGroupEntry[0];
}
