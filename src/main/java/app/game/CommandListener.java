package app.game;

/**
 * Told when a command fires: its id and data.
 */
public interface CommandListener {
    /**
     * id tells apart the commands of one listener; data may be null.
     */
    void onMessage(int id, Object data);
}
