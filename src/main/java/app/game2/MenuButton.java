package app.game2;

/**
 * A soft-key button of a screen: its label, the listener and event it fires, and its centre (0, 0
 * puts it at its soft key's place).
 */
public final class MenuButton {
    public static final int WIDTH = 72;
    public static final int HEIGHT = 22;

    public final String label;
    private final EventListener listener;
    private final int eventId;
    public int x;
    public int y;

    public MenuButton(String label, EventListener listener, int eventId, Object icon) {
        this.label = label;
        this.listener = listener;
        this.eventId = eventId;
    }

    /**
     * The button passes itself as the event data.
     */
    public final void fire() {
        listener.onEvent(eventId, this);
    }
}
