/*
 * Keeps a list of class ids in the order they register, and calls each class's clear or
 * re-initialise method for them. regClass adds an id once. clearAll walks the list calling each
 * class's clears, and initAll walks it calling cinitclone; both go through the switch in run.
 * Neither method empties the list, so ids registered in one run are still there for the next start
 * in the same JVM.
 */
package unnamed;

import java.util.Vector;

/**
 * The class table: each class registers its id when it loads. clearAll runs the registered
 * classes' clears on exit, initAll their cinitclone on the next start in the same JVM.
 */
public final class Static {
    /**
     * Registration order is kept, so clearAll and initAll visit classes in the order they first
     * loaded.
     */
    private static final Vector ids = new Vector();

    public static void regClass(int id) {
        Integer key = new Integer(id);
        // Integer.equals compares values, so a class that registers again adds no second entry and
        // its clear still runs once per pass.
        if (!ids.contains(key)) {
            ids.addElement(key);
        }
    }

    public static void clearAll() {
        for (int i = 0; i < ids.size(); i++) {
            run(((Integer) ids.elementAt(i)).intValue(), false);
        }
    }

    public static void initAll() {
        for (int i = 0; i < ids.size(); i++) {
            run(((Integer) ids.elementAt(i)).intValue(), true);
        }
    }

    /**
     * init picks cinitclone and otherwise clears; an id with no case here is kept in the list but
     * does nothing.
     */
    private static void run(int id, boolean init) {
        switch (id) {
            case 15: if (init) TimeFormat.cinitclone(); else TimeFormat.clears(); break;
            case 17: if (init) AutoPlayScreen.cinitclone(); else AutoPlayScreen.clears(); break;
            case 22: if (init) LookupTables.cinitclone(); else LookupTables.clears(); break;
            case 25: if (init) ScaledGraphics.cinitclone(); else ScaledGraphics.clears(); break;
            case 26: if (init) AutoHunter.cinitclone(); else AutoHunter.clears(); break;
            case 27: if (init) SplashScreen.cinitclone(); else SplashScreen.clears(); break;
            case 28: if (init) GameCanvas.cinitclone(); else GameCanvas.clears(); break;
            case 32: if (init) ItemReceiveTask.cinitclone(); else ItemReceiveTask.clears(); break;
            case 47: if (init) AutoEffect.cinitclone(); else AutoEffect.clears(); break;
            case 54: if (init) MapSelectMenu.cinitclone(); else MapSelectMenu.clears(); break;
            case 55: if (init) SyncFlags.cinitclone(); else SyncFlags.clears(); break;
            case 56: if (init) ChatCommands.cinitclone(); else ChatCommands.clears(); break;
            case 57: if (init) InfoOverlay.cinitclone(); else InfoOverlay.clears(); break;
            default: break;
        }
    }
}
