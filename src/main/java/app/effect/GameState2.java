package app.effect;

import app.effect.main.ScreenManager;

/**
 * The play session: leaving it closes the connection, forgets the world and goes back to the
 * start screen.
 */
public final class GameState2 {
    public final void clearState() {
        // The bot is stopped first, so it is not working while the world it reads is cleared.
        Session.stop();
        GameConnection.close();
        Player.loggedIn = false;
        GameState.clear();
        GameState.reset();
        if (ScreenManager.startScreen != null) {
            ScreenManager.startScreen.show();
        }
    }
}
