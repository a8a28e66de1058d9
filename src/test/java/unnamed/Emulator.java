package unnamed;

import main.MainCanvas;
import testkit.Device;
import testkit.TestServer;

/**
 * unnamed's own steps over the shared headless device (testkit.Device): its screens, its keys,
 * its ticker.
 */
final class Emulator {
    /**
     * The pause after each action, four frame delays long.
     */
    static final long FRAMES = 4 * GameConfig.frameDelay;

    private static TestServer server;

    private Emulator() {
    }

    /** The stand-in server of this test class (each runs in its own JVM, which ends it), started on first use. */
    static TestServer server() {
        try {
            // Made on first use and then kept for the JVM; the checked exception is wrapped, since
            // static field initializers call this.
            server = server != null ? server : new TestServer();
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
        return server;
    }

    static void start() throws Exception {
        Device.start("main.GameMidlet");
        // Up to two seconds for the first screen.
        for (int i = 0; i < 100 && MainCanvas.currentScreen == null; i++) {
            Thread.sleep(20);
        }
    }

    static void stop() throws Exception {
        // The bot stops, and its runner thread is waited out before the MIDlet ends, so no late
        // message of it reaches the next start's session.
        GameConfig.stop();
        Device.awaitThreadsOf("unnamed.GameConfig$1");
        Device.stop();
    }

    /** Waits up to ten seconds for a screen of the class; returns the shown screen. */
    static Screen waitForScreen(Class screen) throws InterruptedException {
        for (int i = 0; i < 500 && !screen.isInstance(MainCanvas.currentScreen); i++) {
            Thread.sleep(20);
        }
        return MainCanvas.currentScreen;
    }

    /** Presses a key of the device (its key code) and lets a few frames pass. */
    static void press(int key) throws InterruptedException {
        // Called directly on this thread, not through the device's event queue.
        GameCanvas.instance.screen.keyPressed(key);
        Thread.sleep(FRAMES);
    }

    /** Starts the MIDlet and goes past the splash, and the language chooser if it shows, to the start screen. */
    static void toStartScreen() throws Exception {
        start();
        for (int i = 0; i < 250 && MainCanvas.currentScreen instanceof SplashScreen; i++) {
            Thread.sleep(20);
        }
        if (MainCanvas.currentScreen instanceof LanguageMenu) {
            press(-5);
        }
        waitForScreen(Navigator.class);
    }

    /** Starts the MIDlet against the server on the port and goes, as a player does, to the character select. */
    static void toCharacterSelect(int port) throws Exception {
        // Set before the start, so the client connects to this port.
        System.setProperty("unnamed.server", "localhost:" + port);
        toStartScreen();
        press(-5);
        waitForScreen(MapSelectMenu.class);
    }

    /** Touches the screen there, as a player does (press and release), and lets a few frames pass. */
    static void tap(int x, int y) throws InterruptedException {
        GameCanvas.instance.screen.pointerPressed(x, y);
        GameCanvas.instance.screen.pointerReleased(x, y);
        Thread.sleep(FRAMES);
    }

    /** Picks the character slot (0-2) by touch, as the 320x480 touch layout places them, and waits out the countdown. */
    static void pick(int slot) throws InterruptedException {
        // Slot x is 66 + 99 × slot: 66, 165 and 264 for slots 0 to 2, all at y 240.
        tap(66 + 99 * slot, 240);
        // Two more pause lengths to let the countdown run out.
        Thread.sleep(2 * FRAMES);
    }

    /** As toCharacterSelect, then enters the world with the first character. */
    static void enterWorld(int port) throws Exception {
        toCharacterSelect(port);
        pick(0);
        waitForScreen(Actions.class);
        // Up to five seconds for monsters, taken as the sign that the world has loaded.
        for (int i = 0; i < 250 && Actions.monsters.size() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** Waits up to ten seconds for the ticker to show or hold a message containing the text. */
    static boolean waitForMessage(String text) throws Exception {
        for (int i = 0; i < 500 && Actions.tickerTexts().indexOf(text) < 0; i++) {
            Thread.sleep(20);
        }
        return Actions.tickerTexts().indexOf(text) >= 0;
    }

    /** Types a line in the game's chat box (the Chat soft key), as a player does. */
    static void chat(String text) throws Exception {
        press(-7);
        chatBox(text);
    }

    /** Types the text in the text box that shows and accepts it. */
    static void chatBox(String text) throws Exception {
        Device.type(text, Labels.okLabel, FRAMES);
    }

    /** Opens the mod menu (the Menu soft key) and picks the line that starts with the text. */
    static void menu(String text) throws Exception {
        press(-6);
        Device.choose(text, FRAMES);
    }

    /** As the server's expect, waiting up to the seconds. */
    static void expect(TestServer server, String text, int seconds) throws Exception {
        // seconds × 50 tries of 20 ms each.
        for (int i = 0; i < seconds * 50 && server.since().indexOf(text) < 0; i++) {
            Thread.sleep(20);
        }
        if (server.since().indexOf(text) < 0) {
            throw new AssertionError("no \"" + text + "\" in the server's log:\n" + server.since());
        }
    }
}
