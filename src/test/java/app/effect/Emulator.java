package app.effect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import app.effect.main.GameMidlet;
import lib.Display;

/**
 * Runs app.effect's MIDlet in MicroEmulator's headless device inside the test JVM: memory record
 * stores, the system class loader (so the test sees the MIDlet's classes), a 320x480 screen.
 * Stopping and starting again keeps the record stores, as a device does.
 */
final class Emulator {
    private static Common common;
    private static boolean running;

    private Emulator() {
    }

    static void start() throws Exception {
        if (common == null) {
            Headless headless = new Headless();
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            common = (Common) field.get(headless);
            common.initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory", "--usesystemclassloader",
                    "--logCallLocation", "false", "--resizableDevice", "320", "480", "app.effect.main.GameMidlet"})),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
        }
        common.initMIDlet(true);
        running = true;
        for (int i = 0; i < 100 && BaseScreen.current == null; i++) {
            Thread.sleep(20);
        }
    }

    /** Ends the running MIDlet, if one runs, as the device does on exit. */
    static void stop() throws Exception {
        if (running) {
            running = false;
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        }
    }

    /** Waits up to five seconds for a screen of the class; returns the shown screen. */
    static BaseScreen waitForScreen(Class screen) throws InterruptedException {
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
        if (BaseScreen.current instanceof LanguageScreen) {
            press(-5);
        }
        waitForScreen(LoginScreen.class);
    }

    /** Starts the MIDlet against the server on the port and goes, as a player does, to the character select. */
    static void toCharacterSelect(int port) throws Exception {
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
        for (int i = 0; i < 100 && GameCore.monsters.size() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** What the device shows. */
    static Displayable current() {
        return Display.getDisplay(GameMidlet.instance).getCurrent();
    }

    private static Object call(Object target, String method) throws Exception {
        Method m = Displayable.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(target);
    }

    /** Chooses the command of that label on what the device shows, as a player does. */
    static void command(String label) throws Exception {
        Displayable shown = current();
        Vector commands = (Vector) call(shown, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) call(shown, "getCommandListener")).commandAction(command, shown);
                Thread.sleep(4 * Session.frameDelay);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }

    /** Picks the line of the shown list that starts with the text. */
    static void choose(String text) throws Exception {
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).startsWith(text)) {
                list.setSelectedIndex(i, true);
                ((CommandListener) call(list, "getCommandListener")).commandAction(List.SELECT_COMMAND, list);
                Thread.sleep(4 * Session.frameDelay);
                return;
            }
        }
        throw new AssertionError("no line " + text + " in " + list.getTitle());
    }

    /** Types the text in the shown text box and accepts it. */
    static void type(String text) throws Exception {
        ((TextBox) current()).setString(text);
        command(Point.acceptLabel);
    }

    /** Waits up to five seconds for the ticker or its queue to hold a message containing the text. */
    static boolean waitForMessage(String text) throws Exception {
        Field current = SpeechBubble.class.getDeclaredField("current");
        Field history = SpeechBubble.class.getDeclaredField("history");
        current.setAccessible(true);
        history.setAccessible(true);
        for (int i = 0; i < 250; i++) {
            Vector entries = new Vector((Vector) history.get(null));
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
