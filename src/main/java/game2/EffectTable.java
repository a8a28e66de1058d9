package game2;

/** An effect's layout: regions of its image, frames of regions, and the order of the frames. */
public final class EffectTable {
    /**
     * Each entry is an index into frames, in play order.
     */
    public short[] sequence;
    public FrameGroup[] frames;
    public FrameRegion[] regions;
    public long requestTime;
    public long lastUsed;
}
