package app.game;

import java.lang.reflect.Field;
import java.util.Vector;

import app.game.main.ScreenManager;
import testkit.Device;

/**
 * The player's steps through app.game, on the shared headless device: keys into the canvas,
 * the screens it goes through, the chat box and the ticker.
 */
final class Client {
    /** A few frames: what a step waits for the game to take it in. */
    static final long FRAMES = 200L;

    /**
     * Only static steps; no instances.
     */
    private Client() {
    }

    /** Polls for up to five seconds until the hub shows a screen of the class, and returns what it shows. */
    static Screen waitFor(Class kind) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000L;
        // On timeout it still returns whatever shows, so callers check the class themselves.
        while (!kind.isInstance(ScreenManager.currentScreen) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return ScreenManager.currentScreen;
    }

    /** A key pressed and let go, as the device sends it. */
    static void press(int keyCode) throws InterruptedException {
        GameRenderer renderer = GameCanvas.instance.game;
        // Both halves are sent, so no key stays held into the next step.
        renderer.keyPressed(keyCode);
        renderer.keyReleased(keyCode);
        // Gives the game loop a few frames to take the key before the next step.
        Thread.sleep(FRAMES);
    }

    /** Launches the MIDlet with its server setting; returns once a screen shows. */
    static void launch(int port) throws Exception {
        // The property is read when the MIDlet starts, so it is set before Device.start.
        System.setProperty("app.game.server", "localhost:" + port);
        Device.start("app.game.main.GameMidlet");
        waitFor(Screen.class);
    }

    /** Launches and goes on past the splash, choosing the first language if asked, to the start screen. */
    static void atStartScreen(int port) throws Exception {
        launch(port);
        // If the splash shows, it is given up to five seconds to hand over.
        if (waitFor(GameScreen.class) instanceof StartupScreen) {
            long end = System.currentTimeMillis() + 5000L;
            while (ScreenManager.currentScreen instanceof StartupScreen && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
        // The chooser shows only when no language is saved; confirm takes its first entry.
        if (ScreenManager.currentScreen instanceof LanguageScreen) {
            press(-5);
        }
        waitFor(LoginScreen.class);
    }

    /** Logs in from the start screen; returns once the character select shows. */
    static void atCharacterSelect(int port) throws Exception {
        atStartScreen(port);
        press(-5);
        waitFor(MapSelectScreen.class);
    }

    /** Picks the first character with the left soft key and waits for the map's monsters. */
    static void inWorld(int port) throws Exception {
        atCharacterSelect(port);
        press(-6);
        waitFor(WorldScreen.class);
        long end = System.currentTimeMillis() + 5000L;
        // The hero counts as in the world once the map's monsters are listed, or after five
        // seconds.
        while (Alerts.monsterList.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Opens the chat box with its soft key and sends the line with OK. */
    static void chat(String line) throws Exception {
        // This soft key opens the chat box.
        press(-7);
        Device.type(line, Point.okLabel, FRAMES);
    }

    /** Polls for up to five seconds for a ticker message, shown or queued, that holds the text. */
    static boolean tickerHas(String text) throws Exception {
        Field queued = MessageBanner.class.getDeclaredField("messageQueue");
        Field shown = MessageBanner.class.getDeclaredField("currentMsg");
        queued.setAccessible(true);
        shown.setAccessible(true);
        long end = System.currentTimeMillis() + 5000L;
        // do-while, so the ticker is read at least once even when the deadline has already passed.
        do {
            // A copy, so the banner's own changes to its queue cannot disturb the scan.
            Vector messages = new Vector((Vector) queued.get(null));
            messages.addElement(shown.get(null));
            for (int i = 0; i < messages.size(); i++) {
                Object message = messages.elementAt(i);
                // currentMsg is null when nothing shows, hence the check.
                if (message != null && ((SpeechEntry) message).text.indexOf(text) >= 0) {
                    return true;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
