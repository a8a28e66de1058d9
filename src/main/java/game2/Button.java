package game2;

/** A soft-key button: a label and the id it hands to its handler. */
public final class Button {
    /**
     * Every button has this fixed size. Labels are not measured.
     */
    static final int WIDTH = 80;
    static final int HEIGHT = 22;

    public final String label;
    public int x;
    public int y;
    private final EventHandler handler;
    private final int id;
    private final Object data;

    public Button(String label, EventHandler handler, int id, Object data) {
        this.label = label;
        this.handler = handler;
        this.id = id;
        this.data = data;
    }

    final void press() {
        // The handler gets this button's id and data. A null handler throws here.
        handler.handleEvent(id, data);
    }
}
