package app.ui;

/** Whether an NPC's menu is open. */
public final class AutoFlags {
    public static boolean menuOpen;

    public static void reset() {
        menuOpen = false;
    }
}
