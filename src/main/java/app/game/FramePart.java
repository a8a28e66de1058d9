package app.game;

/**
 * A part of an effect: frames placed at offsets.
 */
public final class FramePart {
    /**
     * xs, ys and frameIndices go together, one entry for each placed frame.
     */
    public short[] xs, ys;
    public byte[] frameIndices;
}
