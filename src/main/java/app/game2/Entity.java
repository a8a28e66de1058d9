package app.game2;

/**
 * A thing of the map drawn over it (an effect, a lightning): entities are updated and drawn each
 * frame; those put in pending are taken out after the frame's update.
 */
public class Entity {
    static {
        Static.regClass(36);
        cinitclone();
    }

    public static EntityList entities;
    public static EntityList pending;

    public void update() {
    }

    public void render(ScaledGraphics g) {
    }

    /** Updates each entity (they may remove themselves), then drops the pending ones. */
    public static void updateAll() {
        Object[] all;
        synchronized (entities) {
            all = new Object[entities.size()];
            entities.copyInto(all);
        }
        for (int i = 0; i < all.length; i++) {
            ((Entity) all[i]).update();
        }
        for (int i = 0; i < pending.size(); i++) {
            entities.removeElement(pending.elementAt(i));
        }
        pending.removeAllElements();
    }

    public static void renderAll(ScaledGraphics g) {
        Object[] all;
        synchronized (entities) {
            all = new Object[entities.size()];
            entities.copyInto(all);
        }
        for (int i = 0; i < all.length; i++) {
            ((Entity) all[i]).render(g);
        }
    }

    public static void cinitclone() {
        entities = new EntityList();
        pending = new EntityList();
    }

    public static void clears() {
        entities = null;
        pending = null;
    }
}
