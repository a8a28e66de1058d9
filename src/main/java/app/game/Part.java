package app.game;

/**
 * A body part of a character's look: its frames, each an image and its offset.
 */
public final class Part {
    /**
     * Each frame's offset starts at 0,0 until set elsewhere.
     */
    public Frame[] frames;

    public Part(int firstImage, int count) {
        frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            frames[i] = new Frame();
            // Images are numbered on from the first; Part(100, 3) holds images 100, 101 and 102.
            frames[i].imageId = firstImage + i;
        }
    }

    public static final class Frame {
        public int imageId;
        public int dx;
        public int dy;
    }
}
