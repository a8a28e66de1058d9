package game2;

/** A ticker message: its text, style and how many frames it holds still. */
public final class ChatMessage {
    public String text;
    public Mission style;
    public int duration;

    public ChatMessage(String text) {
        this(text, Mission.textFont, 0xFFFFFF);
    }

    public ChatMessage(String text, Mission style, int colour) {
        this.text = text;
        this.style = style;
        // Every message starts at 40 frames.
        this.duration = 40;
    }
}
