package app.effect;

/**
 * A skill level reference: its number, from 1.
 */
public final class ServerEntry {
    /**
     * Counts from 1, so level 1 is index 1, not 0.
     */
    public int index;
}
