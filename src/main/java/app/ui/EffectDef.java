package app.ui;

/** An effect's layout: its cells in the image, its frames and the order they play in. */
public final class EffectDef {
    public short[] sequence;
    public FramePart[] parts;
    /**
     * The image cells; each part's rectIndex entries point into this array.
     */
    public FrameRect[] frames;
    public long loadedAt;
    public long lastUsed;
}
