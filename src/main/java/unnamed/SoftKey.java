package unnamed;

/** A soft key: its label, where it is drawn (0: its corner) and what it does. */
public class SoftKey {
    public String label;
    public int x;
    public int y;
    final CommandHandler handler;
    final int action;
    final Object data;

    public SoftKey(String label, CommandHandler handler, int action, Object data) {
        this.label = label;
        this.handler = handler;
        this.action = action;
        this.data = data;
    }

    /**
     * Hands this key's own action and data to its handler, which must not be null.
     */
    void fire() {
        handler.onCommand(action, data);
    }
}
