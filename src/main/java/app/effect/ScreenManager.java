package app.effect;

import app.effect.main.GameCanvas;

/**
 * The account's way through the screens: leaving the character select without a character ends
 * the session.
 */
public final class ScreenManager {
    static {
        Static.regClass(3);
        cinitclone();
    }

    private static ScreenManager instance;

    public static void cinitclone() {
        // A new instance is made on every setup, so getInstance returns null between clears and
        // the next setup.
        instance = new ScreenManager();
    }

    public static void clears() {
        instance = null;
    }

    public static ScreenManager getInstance() {
        return instance;
    }

    public final void onLeave() {
        // The game state is cleared first; with no character to enter, the session ends here.
        GameCanvas.gameState.clearState();
        GameCore.showMessage("Kh\u00f4ng c\u00f3 nh\u00e2n v\u1eadt");
    }
}
