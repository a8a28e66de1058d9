package app.game;

import app.game.main.ScreenManager;

/**
 * The logged-in session: close ends the connection; logout also leaves the game for the start
 * screen.
 */
public final class Session {
    private static final Session instance = new Session();

    public static Session getInstance() {
        return instance;
    }

    public void close() {
        // Stops the bot before the connection ends.
        AutoBot.stop();
        Codec.disconnect();
    }

    public void logout() {
        close();
        // Logout runs the same close first, then shows the login screen.
        ScreenManager.loginScreen.show();
    }
}
