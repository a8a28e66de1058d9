package app.ui.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.ui.BotConfig;
import app.ui.BotState;
import app.ui.GameCanvas;
import app.ui.GameScene;
import app.ui.GameUtil;
import app.ui.Session;
import app.ui.StartupScreen;
import app.ui.Static;

/**
 * Starts the client: shows the canvas, hands it its screen driver and starts its frame thread.
 * On exit the statics of every registered class are wiped, and a later start in the same machine
 * sets them up again.
 */
public class GameMidlet extends MIDlet {
    static {
        // Registered in the static block, so the id is listed before any Static walks the
        // registry.
        Static.regClass(60);
        cinitclone();
    }

    public static GameMidlet instance;
    /** 1: effect images are not kept in the record stores. */
    public static int storeMode;
    private static Static stopped;

    protected void startApp() {
        // A second startApp on the same instance, after a pause, keeps the running state.
        if (instance == this) {
            return;
        }
        // After an exit in the same machine the statics were wiped, so they are set up again
        // before anything uses them.
        if (stopped != null) {
            stopped.initAll();
            stopped = null;
        }
        instance = this;
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.scene = new GameScene();
        Screen.setMetrics(canvas.getScreenWidth(), canvas.getScreenHeight());
        GameUtil.getDialog().close();
        new StartupScreen().show();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The frame loop, bots and connection stop first. Three frame delays then let their
        // threads leave their loops before the statics are wiped.
        GameCanvas.running = false;
        BotState.clear();
        Session.getInstance().close();
        try {
            Thread.sleep(3 * BotConfig.frameDelay);
        } catch (InterruptedException e) {
        }
        // Kept so the next startApp can set the same classes up again.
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
