package app.game2;

import app.game2.main.ScreenRouter;

/** The screen shown over another: dismissing it closes the link and goes back to the one below. */
public final class PopupScreen {
    private static PopupScreen instance;

    public static PopupScreen getInstance() {
        return instance == null ? (instance = new PopupScreen()) : instance;
    }

    public final void dismiss() {
        // The link is closed before the screen changes. Without a previous screen, the main screen
        // shows.
        ServerLink.close();
        BaseScreen below = ScreenRouter.previous != null ? ScreenRouter.previous : ScreenRouter.mainScreen;
        below.show();
    }
}
