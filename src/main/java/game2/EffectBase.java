package game2;

import java.util.Vector;

/** An effect on the map: the game screen updates and draws the active ones each frame. */
public abstract class EffectBase {
    public static Vector activeEffects = new Vector();
    /** Effects that ended, removed from the active ones on the next frame. */
    public static Vector finishedEffects = new Vector();

    public abstract void update();

    public abstract void draw(ScaledGraphics g);

    /** One frame of every active effect. */
    static void updateAll() {
        // Removal waits for the next frame so an effect can mark itself finished during update
        // without changing the list being walked.
        for (int i = 0; i < finishedEffects.size(); i++) {
            activeEffects.removeElement(finishedEffects.elementAt(i));
        }
        finishedEffects.removeAllElements();
        // The loop walks a copy, so effects added or removed during update do not disturb it. New
        // ones run from the next frame.
        Object[] all = new Object[activeEffects.size()];
        activeEffects.copyInto(all);
        for (int i = 0; i < all.length; i++) {
            ((EffectBase) all[i]).update();
        }
    }

    static void drawAll(ScaledGraphics g) {
        Object[] all = new Object[activeEffects.size()];
        activeEffects.copyInto(all);
        for (int i = 0; i < all.length; i++) {
            ((EffectBase) all[i]).draw(g);
        }
    }
}
