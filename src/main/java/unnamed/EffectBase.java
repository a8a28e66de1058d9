package unnamed;

/** An effect on the map. The game screen updates and draws effects, and drops pending ones. */
public abstract class EffectBase {
    public static ObjectList effects = new ObjectList();
    public static ObjectList pending = new ObjectList();

    public abstract void update();

    public abstract void draw(ScaledGraphics g);

    /** One frame of every effect; the pending ones are taken off the map. */
    static void runAll(ScaledGraphics g) {
        for (int i = 0; i < effects.size(); i++) {
            EffectBase effect = (EffectBase) effects.elementAt(i);
            effect.update();
            effect.draw(g);
        }
        for (int i = 0; i < pending.size(); i++) {
            effects.removeElement(pending.elementAt(i));
        }
        pending.removeAllElements();
    }
}
