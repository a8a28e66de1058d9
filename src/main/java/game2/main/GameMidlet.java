package game2.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import game2.GameScreen;
import game2.GameState;
import game2.IdListScreen;
import game2.Session;
import game2.StartupScreen;
import game2.Static;

/**
 * Starts the client: shows the canvas with its screen driver and starts its frame thread. On exit
 * the statics of every loaded class are wiped; a later start in the same machine sets them up
 * again.
 */
public class GameMidlet extends MIDlet {
    static {
        Static.regClass(60);
        cinitclone();
    }

    public static GameMidlet midlet;
    /** 1: effect images are not kept in the record store. */
    public static int platform;
    /** The avoid-name list, read from the record store at the start. */
    public static IdListScreen avoidList;
    private static Static stopped;

    protected void startApp() {
        // startApp runs again on resume after pauseApp; the running midlet skips setup.
        if (midlet == this) {
            return;
        }
        if (stopped != null) {
            // Statics wiped by the last destroyApp are set up again before anything here uses
            // them.
            stopped.initAll();
            stopped = null;
        }
        midlet = this;
        game2.GameCanvas canvas = game2.GameCanvas.getInstance();
        canvas.screen = new GameScreen(canvas);
        GameCanvas.setMetrics(canvas.getScreenWidth(), canvas.getScreenHeight());
        GameState.frameDelay = 50;
        avoidList = new IdListScreen();
        new StartupScreen().refresh();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        game2.GameCanvas.running = false;
        GameState.stop();
        Session.close();
        try {
            // Waits three frames so the frame thread, told to stop, ends before the statics are
            // wiped.
            Thread.sleep(3 * GameState.frameDelay);
        } catch (InterruptedException e) {
        }
        // Kept so the next startApp in this machine can set the wiped statics up again.
        stopped = new Static();
        stopped.clearAll();
    }

    public static void cinitclone() {
        midlet = null;
        platform = 0;
    }

    public static void clears() {
        midlet = null;
    }
}
