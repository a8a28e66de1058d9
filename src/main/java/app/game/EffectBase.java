package app.game;

/**
 * An effect drawn over the map: the running ones, and the ones waiting for their data.
 */
public abstract class EffectBase {
    /**
     * Shared by all effects; the renderer updates them from the last one down.
     */
    public static final ObjectList effects = new ObjectList();
    public static final ObjectList pending = new ObjectList();

    public abstract void update();

    public abstract void render(ScaledGraphics g);
}
