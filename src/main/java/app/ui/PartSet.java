package app.ui;

/** The frames of one body part. */
public final class PartSet {
    public PartFrame[] frames;

    /** A part of eight frames on the image of that number. */
    public static PartSet plain(int imageId) {
        // All eight frames share one image and have no offset, so every frame looks the same.
        PartSet set = new PartSet();
        set.frames = new PartFrame[8];
        for (int i = 0; i < 8; i++) {
            set.frames[i] = new PartFrame();
            set.frames[i].imageId = imageId;
        }
        return set;
    }
}
