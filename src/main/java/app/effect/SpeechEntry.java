package app.effect;

/**
 * One message of the ticker and how many ticks it stays.
 */
public final class SpeechEntry {
    public String text;
    public FontRenderer font;
    public int duration;

    public SpeechEntry(String text) {
        // By default the text font is used and the message stays 30 ticks.
        this(text, FontRenderer.textRenderer, 30);
    }

    public SpeechEntry(String text, FontRenderer font, int duration) {
        this.text = text;
        this.font = font;
        this.duration = duration;
    }
}
