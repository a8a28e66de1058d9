package app.game2;

import app.game2.main.ScreenRouter;

/** The map and zone the hero is in, and the held keys. */
public final class KeyState {
    static {
        Static.regClass(6);
        cinitclone();
    }

    public static int mapId;
    public static int zoneId;

    /** Lets go of the held keys and the hero's target: the map may have changed. */
    public static void clear() {
        ScreenRouter.clearInput();
        // Needs a local hero; after Hero.clears, getLocal returns null.
        Hero.getLocal().target = null;
        Hero.getLocal().targetPlayer = null;
    }

    public static void cinitclone() {
        // -1 means no map or zone is known yet.
        mapId = -1;
        zoneId = -1;
    }

    public static void clears() {
    }
}
