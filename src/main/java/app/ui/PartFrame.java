package app.ui;

/** One frame of a body part: its image and offset. */
public final class PartFrame {
    public int imageId;
    /**
     * PartSet.plain leaves dx and dy at 0.
     */
    public int dx;
    public int dy;
}
