package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.NetClient;
import unnamed.Session;
import unnamed.SplashScreen;
import unnamed.Static;

/**
 * The program: shows the game canvas with the splash screen and starts the canvas's thread.
 * Exit clears the classes' state, and a later start in the same JVM sets it up again.
 */
public class GameMidlet extends MIDlet {
    public static MIDlet instance;
    /** 1: effect images are not kept in the record store. */
    public static int mode;
    public static int serverIndex;
    private static boolean started;

    protected void startApp() {
        // A second startApp on the same instance, such as a resume, does nothing.
        if (instance == this) {
            return;
        }
        // On a start after an exit in the same JVM, the state cleared by destroyApp is set up
        // again first.
        if (started) {
            Static.initAll();
        }
        started = true;
        instance = this;
        unnamed.GameCanvas canvas = unnamed.GameCanvas.getInstance();
        MainCanvas driver = new MainCanvas();
        GameCanvas.defaultHandler = driver;
        GameCanvas.refreshUi();
        GameCanvas.currentScreen = new SplashScreen();
        // The driver is set before the canvas is shown and its thread starts, so the first frame
        // has a screen.
        canvas.screen = driver;
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // Reconnecting is turned off before the bot and the session are stopped.
        NetClient.autoReconnect = false;
        unnamed.GameConfig.stop();
        Session.getInstance().stop();
        Static.clearAll();
        GameCanvas.currentScreen = null;
        instance = null;
    }
}
