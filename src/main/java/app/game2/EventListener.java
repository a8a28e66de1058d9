package app.game2;

/** Gets the event of a pressed screen button. */
public interface EventListener {
    void onEvent(int eventId, Object data);
}
