package app.game2;

/** One message of the ticker: its text, its font and how many frames it holds still. */
public final class SpeechEntry {
    public String text;
    public Mission renderer;
    public int duration;

    public SpeechEntry(String text) {
        this(text, Mission.textFont, 40);
    }

    public SpeechEntry(String text, Mission renderer, int duration) {
        this.text = text;
        this.renderer = renderer;
        this.duration = duration;
    }
}
