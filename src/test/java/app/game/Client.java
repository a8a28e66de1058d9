package app.game;

import java.lang.reflect.Field;

import app.game.main.ScreenManager;
import testkit.Device;

/**
 * app.game's own steps over the shared headless device (testkit.Device): its screens, its keys,
 * its ticker.
 */
final class Client {
    private Client() {
    }

    static void start() throws Exception {
        Device.start("app.game.main.GameMidlet");
        for (int i = 0; i < 100 && ScreenManager.currentScreen == null; i++) {
            Thread.sleep(20);
        }
    }

    static void stop() throws Exception {
        Device.stop();
    }

    /** Waits up to five seconds for a screen of the class; returns the current screen. */
    static Screen waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 250 && !screen.isInstance(ScreenManager.currentScreen); i++) {
            Thread.sleep(20);
        }
        return ScreenManager.currentScreen;
    }

    /** Presses a key of the device (its key code) and lets a few frames pass. */
    static void press(int key) throws InterruptedException {
        GameCanvas.instance.game.keyPressed(key);
        GameCanvas.instance.game.keyReleased(key);
        Thread.sleep(4 * AutoBot.minHp + 40);
    }

    /** Starts the MIDlet against the server on the port and goes past the splash and chooser to the start screen. */
    static void toStartScreen(int port) throws Exception {
        System.setProperty("app.game.server", "localhost:" + port);
        start();
        for (int i = 0; i < 250 && ScreenManager.currentScreen instanceof StartupScreen; i++) {
            Thread.sleep(20);
        }
        if (ScreenManager.currentScreen instanceof LanguageScreen) {
            press(-5);
        }
        waitFor(LoginScreen.class);
    }

    /** As toStartScreen, then logs in to the character select. */
    static void toCharacterSelect(int port) throws Exception {
        toStartScreen(port);
        press(-5);
        waitFor(MapSelectScreen.class);
    }

    /** As toCharacterSelect, then enters the world with the first character. */
    static void enterWorld(int port) throws Exception {
        toCharacterSelect(port);
        press(-6);
        waitFor(WorldScreen.class);
        for (int i = 0; i < 100 && Alerts.monsterList.size() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** Types a line in the game's chat box (the Chat soft key), as a player does. */
    static void chat(String text) throws Exception {
        press(-7);
        Device.type(text, Point.okLabel, 4 * AutoBot.minHp + 40);
    }

    /** Waits up to five seconds for the ticker or its queue to hold a message containing the text. */
    static boolean waitForMessage(String text) throws Exception {
        Field queue = MessageBanner.class.getDeclaredField("messageQueue");
        Field current = MessageBanner.class.getDeclaredField("currentMsg");
        queue.setAccessible(true);
        current.setAccessible(true);
        for (int i = 0; i < 250; i++) {
            ObjectList entries = new ObjectList();
            entries.addAll((ObjectList) queue.get(null));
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
}
