package game2;

/** The escort path: its nodes and the node reached. */
public final class Path {
    /**
     * Counts into nodes; nodes starts empty, not null.
     */
    public int index;
    public Object[] nodes = new Object[0];
}
