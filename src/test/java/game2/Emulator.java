package game2;

import java.lang.reflect.Field;
import java.util.Vector;

import testkit.Device;

/**
 * game2's own steps over the shared headless device (testkit.Device): its screens, keys, taps and
 * ticker.
 */
final class Emulator {
    private Emulator() {
    }

    static void start() throws Exception {
        Device.start("game2.main.GameMidlet");
        // Waits up to two seconds for the MIDlet to show its first screen.
        for (int i = 0; i < 100 && BaseScreen.current == null; i++) {
            Thread.sleep(20);
        }
    }

    static void stop() throws Exception {
        GameState.stop();
        // Waits for the bot's thread to end before the device stops, so that no thread runs on
        // into the next start.
        Device.awaitThreadsOf("game2.GameState$1");
        Device.stop();
    }

    /** Waits up to five seconds for a screen of the class; returns the shown screen. */
    static BaseScreen waitForScreen(Class screen) throws InterruptedException {
        for (int i = 0; i < 250 && !screen.isInstance(BaseScreen.current); i++) {
            Thread.sleep(20);
        }
        return BaseScreen.current;
    }

    /** Presses a key (its device code) and lets a few frames pass. */
    static void press(int key) throws InterruptedException {
        GameCanvas.instance.screen.keyPressed(key);
        // Four frame delays give the screen time to act on the key before the next step.
        Thread.sleep(4 * GameState.frameDelay);
    }

    /** Taps the screen there and lets a few frames pass. */
    static void tap(int x, int y) throws InterruptedException {
        GameCanvas.instance.screen.pointerPressed(x, y);
        // The press and the release are two frames apart, then ten frames let the tap take effect.
        Thread.sleep(2 * GameState.frameDelay);
        GameCanvas.instance.screen.pointerReleased(x, y);
        Thread.sleep(10 * GameState.frameDelay);
    }

    /** Starts the MIDlet and goes past the splash, and the language chooser if it shows. */
    static void toStartScreen() throws Exception {
        start();
        for (int i = 0; i < 250 && BaseScreen.current instanceof StartupScreen; i++) {
            Thread.sleep(20);
        }
        if (BaseScreen.current instanceof LanguageScreen) {
            press(-5);
        }
        waitForScreen(StartScreen.class);
    }

    /** Starts against the server on the port and logs in, as a player does, to the character select. */
    static void toCharacterSelect(int port) throws Exception {
        System.setProperty("game2.server", "localhost:" + port);
        toStartScreen();
        press(-5);
        waitForScreen(ServerListScreen.class);
    }

    /** As toCharacterSelect, then enters the world with the first character (a tap on its slot). */
    static void enterWorld(int port) throws Exception {
        toCharacterSelect(port);
        // The tap lands on the first character's slot.
        tap(65, 260);
        waitForScreen(WorldScreen.class);
        // Monsters come after the world screen shows; this waits up to two seconds for the first.
        for (int i = 0; i < 100 && Commands.monsters.size() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** Waits up to five seconds for the ticker or its queue to hold a message containing the text. */
    static boolean waitForMessage(String text) throws Exception {
        // The ticker's fields are private, so they are read through reflection.
        Field current = ChatHistory.class.getDeclaredField("current");
        Field queue = ChatHistory.class.getDeclaredField("queue");
        current.setAccessible(true);
        queue.setAccessible(true);
        for (int i = 0; i < 250; i++) {
            // Copies the queue so the ticker can change it during the search; the shown message is
            // added to the copy and may be null.
            Vector messages = new Vector((Vector) queue.get(null));
            messages.addElement(current.get(null));
            for (int j = 0; j < messages.size(); j++) {
                ChatMessage message = (ChatMessage) messages.elementAt(j);
                if (message != null && message.text.indexOf(text) >= 0) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Types a line in the chat box (the Chat soft key), as a player does. */
    static void chat(String text) throws Exception {
        press(-7);
        Device.type(text, CommandLabels.okLabel, 4 * GameState.frameDelay);
    }

    /** Opens the mod menu (the Menu soft key) and runs the line whose label starts with the text. */
    static void menu(String text) throws Exception {
        press(-6);
        ModMenu menu = (ModMenu) waitForScreen(ModMenu.class);
        int i = 0;
        while (!menu.entries.elementAt(i).toString().startsWith(text)) {
            i++;
        }
        // Moves the selection one line per press until it reaches the matching line.
        while (menu.selected != i) {
            press(-2);
        }
        press(-5);
    }
}
