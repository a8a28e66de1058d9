package unnamed;

/**
 * A plain value holder with no behaviour.
 */
public final class ItemEntry {
	public short value;
	public byte kind, rank;
}
