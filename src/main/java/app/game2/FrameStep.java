package app.game2;

/** One step of an effect: the cells drawn and where. */
public final class FrameStep {
    public short[] xs;
    public short[] ys;
    public byte[] cellIdx;
}
