package app.effect;

/**
 * A soft-key button of a screen. Until x and y are set, the screen places it in its corner.
 */
public final class Button {
    public String label;
    public int x;
    public int y;
    private final CommandListener2 listener;
    private final int eventId;
    private final Object data;

    public Button(String label, CommandListener2 listener, int eventId, Object data) {
        this.label = label;
        this.listener = listener;
        this.eventId = eventId;
        this.data = data;
    }

    public final void press() {
        listener.onEvent(eventId, data);
    }
}
