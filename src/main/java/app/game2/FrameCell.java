package app.game2;

/** A cell of an effect's image. */
public final class FrameCell {
    public int srcX;
    public int srcY;
    public int width;
    public int height;
}
