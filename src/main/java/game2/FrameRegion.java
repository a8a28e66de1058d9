package game2;

/** A region of an effect's image. */
public final class FrameRegion {
    /**
     * A rectangle in the effect's image, in pixels.
     */
    public int x;
    public int y;
    public int width;
    public int height;
}
