package unnamed;

/** An effect on the map. The game screen updates and draws effects, and drops pending ones. */
public abstract class EffectBase {
    public static ObjectList effects = new ObjectList();
    public static ObjectList pending = new ObjectList();

    public abstract void update();

    public abstract void draw(ScaledGraphics g);

    /** One frame of every effect (one that ends in it is not drawn); the pending ones are taken off the map. */
    static void runAll(ScaledGraphics g) {
        EffectBase[] all = new EffectBase[effects.size()];
        effects.copyInto(all);
        for (int i = 0; i < all.length; i++) {
            all[i].update();
            if (effects.contains(all[i])) {
                all[i].draw(g);
            }
        }
        for (int i = 0; i < pending.size(); i++) {
            effects.removeElement(pending.elementAt(i));
        }
        pending.removeAllElements();
    }
}
