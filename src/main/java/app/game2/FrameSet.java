package app.game2;

/** An effect's layout: its image cells, its steps, the order of the steps. */
public final class FrameSet {
    public FrameCell[] cells;
    public FrameStep[] steps;
    public short[] order;
    public long requestTime;
    public long lastUsed;
}
