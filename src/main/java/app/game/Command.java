package app.game;

import app.game.main.ScreenManager;

/**
 * A soft-key or on-screen command: its label, the listener told when it fires, its id and data,
 * and where it is drawn.
 */
public class Command {
    public String label;
    public CommandListener listener;
    public int id;
    public Object data;
    public int x;
    public int y;

    public Command(String label, int id) {
        // No listener and no data: firing reaches the screen hub with null data.
        this(label, null, id, null);
    }

    /**
     * listener may be null; fire then sends id and data to ScreenManager.instance.
     */
    public Command(String label, CommandListener listener, int id, Object data) {
        this.label = label;
        this.listener = listener;
        this.id = id;
        this.data = data;
    }

    /** Tells its listener; a command made without one goes to the screen hub. */
    public void fire() {
        (listener != null ? listener : ScreenManager.instance).onMessage(id, data);
    }
}
