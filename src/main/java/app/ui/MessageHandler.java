package app.ui;

/** Receives a screen's commands. */
public interface MessageHandler {
    /**
     * id picks the command; param may be null, as the screens here pass it.
     */
    void handleMessage(int id, Object param);
}
