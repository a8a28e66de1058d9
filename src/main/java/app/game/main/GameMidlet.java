package app.game.main;

import javax.microedition.midlet.MIDlet;

import app.game.GameCanvas;
import app.game.GameRenderer;
import app.game.Network;
import app.game.StartupScreen;
import app.game.Static;

import lib.Display;

/**
 * Starts the client: hands the canvas its renderer, shows it and starts its frame thread, with
 * the splash screen first. On exit the statics of every loaded class are wiped, and a later start
 * in the same machine sets them up again.
 */
public class GameMidlet extends MIDlet {
    static {
        Static.regClass(60);
        cinitclone();
    }

    public static GameMidlet instance;
    /** 1 keeps effect images out of the record store. */
    public static int runMode;
    private static Static stopped;

    protected void startApp() {
        if (instance == this) {
            return;
        }
        if (stopped != null) {
            stopped.initAll();
            stopped = null;
        }
        instance = this;
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.game = new GameRenderer(canvas);
        ScreenManager.setMetrics(canvas.getWidth(), canvas.getHeight());
        new StartupScreen().show();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
        app.game.AutoBot.stop();
        Network.close();
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
        }
        stopped = new Static();
        stopped.clearAll();
    }

    public static void cinitclone() {
        instance = null;
        runMode = 0;
    }

    public static void clears() {
        instance = null;
    }
}
