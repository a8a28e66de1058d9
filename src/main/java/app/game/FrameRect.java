package app.game;

/**
 * A frame of an effect: its rectangle in the image.
 */
public final class FrameRect {
    /**
     * A source rectangle in the effect's image.
     */
    public int srcX, srcY, width, height;
}
