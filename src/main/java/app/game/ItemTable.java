package app.game;

/**
 * The kinds of item the server sent, by number.
 */
public final class ItemTable {
    public static ItemCheck[] items = new ItemCheck[0];

    /** The kind, or null when unknown. */
    public static ItemCheck get(short id) {
        // Negative and out-of-range ids give null, not an exception.
        return id >= 0 && id < items.length ? items[id] : null;
    }
}
