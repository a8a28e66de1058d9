package app.ui;

import java.util.Vector;

/** An effect drawn over the map; the game screen steps and draws the active ones, and drops the pending ones. */
public abstract class EffectBase {
    /**
     * The game screen walks this from the end and locks it while stepping, so lock it for changes
     * from other threads too.
     */
    public static Vector activeEffects = new Vector();
    /** Effects to be dropped at the end of the frame. */
    public static Vector pendingEffects = new Vector();

    public abstract void update();

    public abstract void render(GraphicsPainter g);
}
