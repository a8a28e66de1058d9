package app.game;

/**
 * A ticker message: its text, its font and how many frames it stays.
 */
public final class SpeechEntry {
    public String text;
    public TextCodec font;
    public int holdTicks;

    public SpeechEntry(String text) {
        this(text, TextCodec.primary, 40);
    }

    public SpeechEntry(String text, TextCodec font, int holdTicks) {
        this.text = text;
        this.font = font != null ? font : TextCodec.primary;
        this.holdTicks = holdTicks;
    }
}
