package app.ui;

/** The in-game panel's place. */
public final class HudLayout {
    /**
     * Starts at 0 until something sets it.
     */
    public static int topOffset;
}
