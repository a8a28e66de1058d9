package app.game.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.game.AutoBot;
import app.game.GameCanvas;
import app.game.GameRenderer;
import app.game.Network;
import app.game.StartupScreen;
import app.game.Static;

/**
 * Starts the client: hands the canvas its renderer, shows it and starts its frame thread, with
 * the splash screen first. On exit the statics of every loaded class are wiped, and a later start
 * in the same machine sets them up again.
 */
public class GameMidlet extends MIDlet {
    static {
        // Registered as class-table entry 60.
        Static.regClass(60);
        cinitclone();
    }

    public static GameMidlet instance;
    /** 1 keeps effect images out of the record store. */
    public static int runMode;
    /** Whether an earlier start in this machine wiped the statics on exit. */
    private static boolean wiped;

    protected void startApp() {
        // startApp also runs on resume after a pause. This check keeps a resume from building a
        // second canvas and frame thread.
        if (instance != this) {
            // Statics wiped by an earlier exit are rebuilt here, before anything reads them.
            if (wiped) {
                wiped = false;
                new Static().initAll();
            }
            instance = this;
            show(GameCanvas.getInstance());
        }
    }

    /** The canvas with its renderer, the splash first, and its frame thread. */
    private void show(GameCanvas canvas) {
        // The renderer, metrics and splash are set before the display switch. The thread starts
        // last so its first frame finds them all in place.
        canvas.game = new GameRenderer(canvas);
        ScreenManager.setMetrics(canvas.getWidth(), canvas.getHeight());
        new StartupScreen().show();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    /** Stops the frame thread, the mod's worker and the link, then wipes every loaded class's statics. */
    protected void destroyApp(boolean unconditional) {
        // The flags are stopped first, then it waits four frames so the frame thread and the
        // worker stop touching statics before they are wiped.
        GameCanvas.running = false;
        AutoBot.stop();
        Network.close();
        AutoBot.sleepMs(4 * AutoBot.framePeriod);
        new Static().clearAll();
        // Set only after the wipe, so the next start knows it must rebuild.
        wiped = true;
    }

    public static void cinitclone() {
        instance = null;
        runMode = 0;
    }

    public static void clears() {
        instance = null;
    }
}
