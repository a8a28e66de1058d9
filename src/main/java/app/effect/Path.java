package app.effect;

/**
 * The way an escort walks, and how far along it is.
 */
public final class Path {
    public int index;
    /**
     * Starts as an empty array rather than null.
     */
    public Object[] nodes = new Object[0];
}
