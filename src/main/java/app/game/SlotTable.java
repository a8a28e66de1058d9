package app.game;

/**
 * A table of costs.
 */
public final class SlotTable {
    /**
     * Starts as an empty array, so a new table reads as having no entries.
     */
    public Entry[] entries = new Entry[0];

    public static final class Entry {
        public int cost;
    }
}
