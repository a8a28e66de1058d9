package app.ui;

/** The path of an escort: its nodes and the node reached. */
public final class Route {
    public int index;
    /**
     * ServerMessages sizes this array from the escort message but fills no element.
     */
    public Object[] points = new Object[0];
}
