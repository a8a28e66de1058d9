package unnamed;

/** One frame: the cells it places and where. */
public final class EffectFrame {
    public short[] offsetX;
    public short[] offsetY;
    public byte[] partIndex;
}
