package app.game;

/**
 * A screen that is shown on its own: the splash, the language chooser, the start screen and the
 * game.
 */
public class GameScreen extends Screen {
    static {
        Static.regClass(19);
        cinitclone();
    }

    public void show() {
        // Showing a screen is only entering it.
        onEnter();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
