package app.game;

/**
 * A ticker message: its text, the font it is drawn in (never null) and the frames it stays.
 */
public final class SpeechEntry {
    public String text;
    public TextCodec font = TextCodec.primary;
    public int holdTicks = 40;

    /**
     * Keeps the default font and a hold of 40 frames.
     */
    public SpeechEntry(String text) {
        this.text = text;
    }

    public SpeechEntry(String text, TextCodec font, int holdTicks) {
        this.text = text;
        // A null font keeps the default, which keeps the font non-null.
        if (font != null) {
            this.font = font;
        }
        this.holdTicks = holdTicks;
    }
}
