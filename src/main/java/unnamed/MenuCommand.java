package unnamed;

/** A soft key whose action goes to an EventReceiver. */
public class MenuCommand extends SoftKey {
    private final EventReceiver receiver;

    public MenuCommand(String label, EventReceiver receiver, int action, Object data) {
        super(label, null, action, data);
        this.receiver = receiver;
    }

    void fire() {
        receiver.onEvent(action, data);
    }
}
