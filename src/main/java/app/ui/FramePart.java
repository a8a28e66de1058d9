package app.ui;

/** One frame of an effect: the cells drawn and where. */
public final class FramePart {
    /**
     * The arrays are parallel: entry i places cell rectIndex[i] at (x[i], y[i]).
     */
    public short[] x;
    public short[] y;
    public byte[] rectIndex;
}
