package app.game2.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.game2.BotRunner;
import app.game2.FrameTiming;
import app.game2.GameCanvas;
import app.game2.GameScene;
import app.game2.ServerLink;
import app.game2.StartupScreen;
import app.game2.Static;

/**
 * Starts the client: the canvas gets its scene, is shown, and its frame thread starts on the
 * splash screen. On exit every registered class's statics are wiped; a later start in the same
 * machine sets them up again.
 */
public class GameMidlet extends MIDlet {
    static {
        Static.regClass(60);
        cinitclone();
    }

    public static GameMidlet instance;
    /** 1 keeps effect images out of the record stores; this client runs on a phone (0). */
    public static int platform;
    private static Static wiped;

    protected void startApp() {
        if (instance == this) {
            return;
        }
        if (wiped != null) {
            wiped.initAll();
            wiped = null;
        }
        instance = this;
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.gameView = new GameScene(canvas);
        ScreenRouter.setSize(canvas.getScreenWidth(), canvas.getScreenHeight());
        FrameTiming.frameDelay = 50L;
        ScreenRouter.show(new StartupScreen());
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
        BotRunner.stop();
        ServerLink.close();
        wiped = new Static();
        wiped.clearAll();
    }

    public static void cinitclone() {
        instance = null;
        platform = 0;
    }

    public static void clears() {
        instance = null;
    }
}
