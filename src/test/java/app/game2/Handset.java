package app.game2;

import java.lang.reflect.Field;
import java.util.Vector;

import app.game2.main.ScreenRouter;
import testkit.Device;

/**
 * app.game2's own steps over the shared headless device (testkit.Device): its screens, its keys,
 * its ticker, its chat box and mod menu.
 */
final class Handset {
    private Handset() {
    }

    static void start() throws Exception {
        Device.start("app.game2.main.GameMidlet");
        for (int i = 0; i < 100 && ScreenRouter.current == null; i++) {
            Thread.sleep(20);
        }
    }

    static void stop() throws Exception {
        Device.stop();
    }

    /** Waits up to five seconds for a screen of the class; returns the shown screen. */
    static BaseScreen waitForScreen(Class screen) throws InterruptedException {
        for (int i = 0; i < 250 && !screen.isInstance(ScreenRouter.current); i++) {
            Thread.sleep(20);
        }
        return ScreenRouter.current;
    }

    /** Presses a key of the device (its key code) and lets a few frames pass. */
    static void press(int key) throws InterruptedException {
        GameCanvas.instance.gameView.keyPressed(key);
        Thread.sleep(4 * FrameTiming.frameDelay);
    }

    /** Starts the MIDlet and goes past the splash, and the language chooser if it shows, to the start screen. */
    static void toStartScreen() throws Exception {
        start();
        for (int i = 0; i < 250 && ScreenRouter.current instanceof StartupScreen; i++) {
            Thread.sleep(20);
        }
        if (ScreenRouter.current instanceof LanguageChooser) {
            press(-5);
        }
        waitForScreen(MenuScreen.class);
    }

    /** Starts the MIDlet against the server on the port and logs in, as a player does. */
    static void toCharacterSelect(int port) throws Exception {
        System.setProperty("app.game2.server", "localhost:" + port);
        toStartScreen();
        press(-5);
        waitForScreen(MapSelectScreen.class);
    }

    /** As toCharacterSelect, then enters the world with the first character. */
    static void enterWorld(int port) throws Exception {
        toCharacterSelect(port);
        press(-5);
        waitForScreen(WorldScreen.class);
        for (int i = 0; i < 250 && Battle.monsters.size() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** Waits up to five seconds for the ticker or its queue to hold a message containing the text. */
    static boolean waitForMessage(String text) throws Exception {
        Field current = MessageNotifier.class.getDeclaredField("current");
        Field queue = MessageNotifier.class.getDeclaredField("queue");
        current.setAccessible(true);
        queue.setAccessible(true);
        for (int i = 0; i < 250; i++) {
            Vector entries = new Vector((Vector) queue.get(null));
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
        Device.type(text, Point.confirmLabel, 4 * FrameTiming.frameDelay);
    }

    /** Opens the mod menu (the Menu soft key) and picks the line that starts with the text. */
    static void menu(String text) throws Exception {
        press(-6);
        Device.choose(text, 4 * FrameTiming.frameDelay);
    }

    /** Waits up to five seconds for the hero to stand on the map and zone. */
    static boolean waitForZone(int map, int zone) throws InterruptedException {
        for (int i = 0; i < 250 && (MapState.currentMap != map || MapState.targetMap != zone || MapState.loading); i++) {
            Thread.sleep(20);
        }
        return MapState.currentMap == map && MapState.targetMap == zone;
    }
}
