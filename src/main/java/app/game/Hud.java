package app.game;

/**
 * The in-game top bar: the height the info lines start below on touch screens.
 */
public final class Hud {
    /**
     * Pixels from the top of the screen.
     */
    public static int topOffset = 16;
}
