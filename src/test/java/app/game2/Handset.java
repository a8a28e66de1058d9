package app.game2;

import java.lang.reflect.Field;
import java.util.Vector;

import app.game2.main.ScreenRouter;
import testkit.Device;
import testkit.TestServer;

/**
 * app.game2's own steps over the shared headless device (testkit.Device): its screens, its keys,
 * its ticker, its chat box and mod menu.
 */
final class Handset {
    /** What a step waits for. */
    private interface Check {
        /**
         * Polled every 20 ms until it holds or five seconds pass.
         */
        boolean done() throws Exception;
    }

    /** The stand-in server of the test class, started on first use. */
    private static TestServer server;

    private Handset() {
    }

    /**
     * Created on first use and shared by the test class until end() stops it.
     */
    static TestServer server() throws Exception {
        if (server == null) {
            server = new TestServer();
        }
        return server;
    }

    /** Ends the MIDlet, if one runs, and the server, if one was started. */
    static void end() throws Exception {
        stop();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Polls the check for up to five seconds; whether it came true. */
    private static boolean until(Check check) throws Exception {
        // The check always runs at least once; false comes back only after the 5000 ms deadline
        // has passed.
        long end = System.currentTimeMillis() + 5000L;
        while (!check.done()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    static void start() throws Exception {
        Device.start("app.game2.main.GameMidlet");
        // The result is not checked: a MIDlet that never routes a screen shows up in the steps
        // that follow.
        until(new Check() {
            public boolean done() {
                return ScreenRouter.current != null;
            }
        });
    }

    static void stop() throws Exception {
        Device.stop();
    }

    /** The shown screen, once it is of the class or five seconds have passed. */
    static BaseScreen waitForScreen(final Class type) throws Exception {
        until(new Check() {
            public boolean done() {
                return type.isInstance(ScreenRouter.current);
            }
        });
        // Returns whatever screen is shown, even after a timeout, so a caller that needs the type
        // has to check it.
        return ScreenRouter.current;
    }

    /** A key of the device (its key code) is pressed; a few frames pass. */
    static void press(int key) throws InterruptedException {
        GameCanvas.instance.gameView.keyPressed(key);
        // Four frame delays give the game loop time to act on the key before the next step.
        Thread.sleep(4 * FrameTiming.frameDelay);
    }

    /** From the start past the splash (and the language chooser, on a first start) to the start screen. */
    static void toStartScreen() throws Exception {
        start();
        until(new Check() {
            public boolean done() {
                return !(ScreenRouter.current instanceof StartupScreen);
            }
        });
        // The language chooser shows only on a first start; -5 accepts its choice.
        if (ScreenRouter.current instanceof LanguageChooser) {
            press(-5);
        }
        waitForScreen(MenuScreen.class);
    }

    /** Logs in to the server on the port, as a player does, up to the character select. */
    static void toCharacterSelect(int port) throws Exception {
        // Set before the MIDlet starts, so the client connects to this test server's port.
        System.setProperty("app.game2.server", "localhost:" + port);
        toStartScreen();
        press(-5);
        waitForScreen(MapSelectScreen.class);
    }

    /** Logs in and plays the first character, until its map's monsters are there. */
    static void enterWorld(int port) throws Exception {
        toCharacterSelect(port);
        press(-5);
        waitForScreen(WorldScreen.class);
        // The world screen can show before the map's monsters arrive; tests start once there is at
        // least one.
        until(new Check() {
            public boolean done() {
                return Battle.monsters.size() > 0;
            }
        });
    }

    /** Whether the ticker shows or queues a message with the text, within five seconds. */
    static boolean waitForMessage(final String text) throws Exception {
        final Field shown = MessageNotifier.class.getDeclaredField("current");
        final Field queued = MessageNotifier.class.getDeclaredField("queue");
        shown.setAccessible(true);
        queued.setAccessible(true);
        return until(new Check() {
            public boolean done() throws Exception {
                // Copying the queue keeps the live vector from being walked while the ticker
                // changes it; the shown entry may be null and is skipped.
                Vector all = new Vector((Vector) queued.get(null));
                all.addElement(shown.get(null));
                for (int i = 0; i < all.size(); i++) {
                    if (all.elementAt(i) != null && ((SpeechEntry) all.elementAt(i)).text.indexOf(text) >= 0) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Says the text in the chat box (the Chat soft key). */
    static void chat(String text) throws Exception {
        press(-7);
        Device.type(text, Point.confirmLabel, 4 * FrameTiming.frameDelay);
    }

    /** Picks the line of the mod menu (the Menu soft key) that starts with the text. */
    static void menu(String text) throws Exception {
        press(-6);
        Device.choose(text, 4 * FrameTiming.frameDelay);
    }

    /** Whether the hero stands on the map and zone, within five seconds. */
    static boolean waitForZone(final int map, final int zone) throws Exception {
        return until(new Check() {
            public boolean done() {
                // The map and zone ids count only once loading is over.
                return MapState.mapId == map && MapState.zoneId == zone && !MapState.loading;
            }
        });
    }
}
