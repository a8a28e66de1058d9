package app.game;

/**
 * A notice in the ticker that stays the given number of frames, in its font.
 */
public final class Toast {
    public static void show(String text, int holdTicks, TextCodec font) {
        // Forwards to the banner queue with the caller's hold and font, unchanged.
        MessageBanner.enqueueWithFont(text, holdTicks, font);
    }
}
