package app.effect.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.effect.GameScreen;
import app.effect.Session;
import app.effect.StartupScreen;
import app.effect.Static;

/**
 * Starts the client: shows the canvas, hands it its screen driver and starts its frame thread.
 * On exit the statics of every loaded class are wiped, and a later start in the same machine sets
 * them up again, as the runtime's class registry is meant for.
 */
public class GameMidlet extends MIDlet {
    static {
        Static.regClass(60);
        cinitclone();
    }

    public static GameMidlet instance;
    /** The registry that wiped the statics on exit, until the next start sets them up again. */
    private static Static stopped;

    protected void startApp() {
        // startApp runs again after pauseApp; the same MIDlet is not set up twice.
        if (instance == this) {
            return;
        }
        // Only destroyApp sets stopped. A start after an exit in the same machine sets the statics
        // up again before anything below reads them.
        if (stopped != null) {
            stopped.initAll();
            stopped = null;
        }
        instance = this;
        app.effect.GameCanvas canvas = app.effect.GameCanvas.getInstance();
        canvas.gameScreen = new GameScreen(canvas);
        GameCanvas.setMetrics(canvas.getScreenWidth(), canvas.getScreenHeight());
        new StartupScreen().show();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The frame loop is told to stop before the state is cleared and the statics are wiped.
        app.effect.GameCanvas.running = false;
        GameCanvas.gameState.clearState();
        try {
            // Three bot pauses, 240 ms at the default 80, give running threads time to stop before
            // their statics turn null.
            Thread.sleep(3 * Session.frameDelay);
        } catch (InterruptedException e) {
        }
        // Kept so the next startApp can set up again what clearAll wiped.
        stopped = new Static();
        stopped.clearAll();
    }

    public static void cinitclone() {
        instance = null;
    }

    public static void clears() {
        instance = null;
    }
}
