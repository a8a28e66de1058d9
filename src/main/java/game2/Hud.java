package game2;

/** The in-game head-up display's place. */
public final class Hud {
    /**
     * Starts at 0; nothing here sets it.
     */
    public static int topOffset;
}
