package app.ui;

import testkit.Device;

/**
 * app.ui's own steps over the shared headless device (testkit.Device): its screens, its keys,
 * its ticker, its menu.
 */
final class Emulator {
    /**
     * Four frames: the pause after each key and each typed line.
     */
    private static final long PAUSE = 4 * BotConfig.frameDelay;

    private Emulator() {
    }

    static void start() throws Exception {
        Device.start("app.ui.main.GameMidlet");
        // Waits up to two seconds for the first screen.
        for (int i = 0; i < 100 && GameScene.current() == null; i++) {
            Thread.sleep(20);
        }
    }

    /** Waits up to ten seconds for a screen of the class; returns the shown screen. */
    static BaseScene waitForScreen(Class screen) throws InterruptedException {
        for (int i = 0; i < 500 && !screen.isInstance(GameScene.current()); i++) {
            Thread.sleep(20);
        }
        return GameScene.current();
    }

    /** Presses a key of the device (its key code) and lets a few frames pass. */
    static void press(int key) throws InterruptedException {
        GameCanvas.instance.scene.keyPressed(key);
        Thread.sleep(PAUSE);
    }

    /** Starts the MIDlet against the server on the port and goes, as a player does, to the character select. */
    static void toCharacterSelect(int port) throws Exception {
        System.setProperty("app.ui.server", "localhost:" + port);
        start();
        // Waits up to five seconds for the splash to hand over.
        for (int i = 0; i < 250 && GameScene.current() instanceof StartupScreen; i++) {
            Thread.sleep(20);
        }
        // The chooser shows only when no language is saved; select keeps the current line.
        if (GameScene.current() instanceof LanguageScene) {
            press(-5);
        }
        waitForScreen(LoginScene.class);
        press(-5);
        waitForScreen(SelectMenu.class);
    }

    /** As toCharacterSelect, then enters the world with the first character. */
    static void enterWorld(int port) throws Exception {
        toCharacterSelect(port);
        press(-5);
        waitForScreen(PlayScene.class);
        // Waits up to five seconds for the map's monsters, which arrive after the world screen
        // shows.
        for (int i = 0; i < 250 && GameUtil.mobs.size() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** Waits up to ten seconds for the ticker to hold a message containing the text. */
    static boolean waitForMessage(String text) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Holds the ticker's lock so a new message can't change the list mid-walk.
            synchronized (GameUtil.messages) {
                for (int j = 0; j < GameUtil.messages.size(); j++) {
                    if (((String) GameUtil.messages.elementAt(j)).indexOf(text) >= 0) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Types a line in the game's chat box (the Chat soft key), as a player does. */
    static void chat(String text) throws Exception {
        press(-7);
        Device.type(text, Labels.okLabel, PAUSE);
    }

    /** Opens the mod menu (the Menu soft key) and picks the line that starts with the text. */
    static void menu(String text) throws Exception {
        press(-6);
        ModMenu menu = (ModMenu) waitForScreen(ModMenu.class);
        Thread.sleep(PAUSE);
        // At most one step per entry, so a missing line ends the loop instead of cycling for ever.
        for (int i = 0; i < menu.entries.size() && !ModMenu.label(menu.entries.elementAt(menu.selected)).startsWith(text); i++) {
            int was = menu.selected;
            press(-2);
            // Waits for the selection to move before the next press, so each press is seen to
            // land.
            for (int j = 0; j < 250 && menu.selected == was; j++) {
                Thread.sleep(20);
            }
            Thread.sleep(PAUSE);
        }
        // Either a line starts with the text or the test fails here, before select is pressed.
        if (!ModMenu.label(menu.entries.elementAt(menu.selected)).startsWith(text)) {
            throw new AssertionError("no menu line " + text);
        }
        press(-5);
    }
}
