/*
 * Stand-in for the lib runtime the game was built on (not to be had): holds the ids of the loaded
 * classes, in load order, and re-runs or wipes their statics through the package's Static.
 */
package lib;

import java.util.Vector;

public abstract class Stack {
    protected final Vector ids;

    protected Stack(Vector ids) {
        this.ids = ids;
    }

    public abstract void cinitclones(int id);

    public abstract void clears(int id);

    /**
     * Runs every registered class's static set-up again, in load order. A class registers before
     * the classes its own set-up loads, so a set-up that fails on one of those runs again once
     * they are set up.
     */
    public void initAll() {
        Vector failed = new Vector();
        for (int i = 0; i < ids.size(); i++) {
            try {
                cinitclones(((Integer) ids.elementAt(i)).intValue());
            } catch (RuntimeException e) {
                failed.addElement(ids.elementAt(i));
            }
        }
        for (int i = 0; i < failed.size(); i++) {
            cinitclones(((Integer) failed.elementAt(i)).intValue());
        }
    }

    /** Wipes every registered class's statics, last loaded first. */
    public void clearAll() {
        for (int i = ids.size() - 1; i >= 0; i--) {
            clears(((Integer) ids.elementAt(i)).intValue());
        }
    }
}
