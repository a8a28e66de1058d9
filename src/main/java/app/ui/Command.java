package app.ui;

/** A soft key's command: its label, its handler, its id and value; x and y place it on touch screens. */
public final class Command {
    public final String label;
    private final MessageHandler handler;
    private final int id;
    private final Object param;
    public int x = -1;
    public int y = -1;

    public Command(String label, MessageHandler handler, int id, Object param) {
        this.label = label;
        this.handler = handler;
        this.id = id;
        this.param = param;
    }

    public final void perform() {
        handler.handleMessage(id, param);
    }
}
