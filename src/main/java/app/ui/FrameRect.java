package app.ui;

/** A cell of an effect's image. */
public final class FrameRect {
    /**
     * The source rectangle of this cell within the effect's image.
     */
    public int srcX;
    public int srcY;
    public int width;
    public int height;
}
