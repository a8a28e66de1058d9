package app.effect;

/**
 * Receives the event of a pressed screen button.
 */
public interface CommandListener2 {
    void onEvent(int eventId, Object data);
}
