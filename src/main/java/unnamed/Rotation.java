package unnamed;

/** The escort's path: its nodes and the one reached. */
public final class Rotation {
    public int index;
    /**
     * Starts empty rather than null; ESCORT sets its length and the index.
     */
    public int[] slots = new int[0];
}
