package app.effect;

import java.util.Vector;

/**
 * The short visual effects shown on the map.
 */
public final class EffectManager {
    static {
        Static.regClass(63);
        cinitclone();
    }

    private static EffectManager instance;

    private final Vector effects = new Vector();

    public static void cinitclone() {
        instance = new EffectManager();
    }

    public static void clears() {
        instance = null;
    }

    public static EffectManager getInstance() {
        return instance;
    }

    public final void add(ChainEffect effect) {
        effects.addElement(effect);
    }

    public final void clear() {
        effects.removeAllElements();
    }

    /** Draws the effects with the map shifted by (-viewX, -viewY), and drops the ones that ended. */
    public final void draw(ScaledGraphics g, int viewX, int viewY) {
        for (int i = effects.size() - 1; i >= 0; i--) {
            ChainEffect effect = (ChainEffect) effects.elementAt(i);
            if (!effect.draw(g, viewX, viewY)) {
                effects.removeElementAt(i);
            }
        }
    }
}
