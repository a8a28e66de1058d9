package game2;

/** A frame of an effect: where each of its regions goes. */
public final class FrameGroup {
    /**
     * offsetX, offsetY and regionIds run in parallel: entry i places region regionIds[i].
     */
    public short[] offsetX;
    public short[] offsetY;
    public byte[] regionIds;
}
