package app.effect;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import testkit.Device;

/**
 * app.effect's own steps over the shared headless device (testkit.Device): its screens, its keys,
 * its ticker.
 */
final class Emulator {
    private Emulator() {
    }

    static void start() throws Exception {
        Device.start("app.effect.main.GameMidlet");
        // Up to 2 seconds for the first screen to show.
        for (int i = 0; i < 100 && BaseScreen.current == null; i++) {
            Thread.sleep(20);
        }
    }

    /** Ends the running MIDlet, if one runs, as the device does on exit. */
    static void stop() throws Exception {
        Device.stop();
        // Waits for the session's threads to end, so the next start never runs beside them.
        Device.awaitThreadsOf("app.effect.Session$1");
    }

    /** Waits up to five seconds for a screen of the class; returns the shown screen. */
    static BaseScreen waitForScreen(Class screen) throws InterruptedException {
        // No failure on timeout: the caller gets whatever screen is shown.
        for (int i = 0; i < 250 && !screen.isInstance(BaseScreen.current); i++) {
            Thread.sleep(20);
        }
        return BaseScreen.current;
    }

    /** Presses a key of the device (its key code) and lets a few frames pass. */
    static void press(int key) throws InterruptedException {
        app.effect.GameCanvas.instance.gameScreen.keyPressed(key);
        Thread.sleep(4 * Session.frameDelay);
    }

    /** Starts the MIDlet and goes past the splash, and the language chooser if it shows, to the start screen. */
    static void toStartScreen() throws Exception {
        start();
        for (int i = 0; i < 250 && BaseScreen.current instanceof StartupScreen; i++) {
            Thread.sleep(20);
        }
        // -5 is the select key, also used to go past the start and character screens.
        if (BaseScreen.current instanceof LanguageScreen) {
            press(-5);
        }
        waitForScreen(LoginScreen.class);
    }

    /** Starts the MIDlet against the server on the port and goes, as a player does, to the character select. */
    static void toCharacterSelect(int port) throws Exception {
        // Read by the MIDlet when it starts, so it must be set before toStartScreen.
        System.setProperty("app.effect.server", "localhost:" + port);
        toStartScreen();
        press(-5);
        waitForScreen(MapSelectScreen.class);
    }

    /** As toCharacterSelect, then enters the world with the first character. */
    static void enterWorld(int port) throws Exception {
        toCharacterSelect(port);
        press(-5);
        waitForScreen(PlayScreen.class);
        // Up to 2 seconds for monsters to arrive; an empty map still goes on.
        for (int i = 0; i < 100 && GameCore.monsters.size() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** What the device shows. */
    static Displayable current() {
        return Device.current();
    }

    /** Chooses the command of that label on what the device shows, as a player does. */
    static void command(String label) throws Exception {
        Device.command(label, 4 * Session.frameDelay);
    }

    /** Picks the line of the shown list that starts with the text. */
    static void choose(String text) throws Exception {
        Device.choose(text, 4 * Session.frameDelay);
    }

    /** Types the text in the shown text box and accepts it. */
    static void type(String text) throws Exception {
        Device.type(text, Point.acceptLabel, 4 * Session.frameDelay);
    }

    /** Waits up to five seconds for the ticker or its queue to hold a message containing the text. */
    static boolean waitForMessage(String text) throws Exception {
        Field current = SpeechBubble.class.getDeclaredField("current");
        Field history = SpeechBubble.class.getDeclaredField("history");
        current.setAccessible(true);
        history.setAccessible(true);
        for (int i = 0; i < 250; i++) {
            // A copy, so the game thread can add to history while the test reads it.
            Vector entries = new Vector((Vector) history.get(null));
            // current may be null; the entry check skips it.
            entries.addElement(current.get(null));
            for (int j = 0; j < entries.size(); j++) {
                SpeechEntry entry = (SpeechEntry) entries.elementAt(j);
                if (entry != null && entry.text.indexOf(text) >= 0) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Types a line in the game's chat box (the Chat soft key), as a player does. */
    static void chat(String text) throws Exception {
        press(-7);
        type(text);
    }

    /** Opens the mod menu (the Menu soft key) and picks the line that starts with the text. */
    static void menu(String text) throws Exception {
        press(-6);
        choose(text);
    }
}
