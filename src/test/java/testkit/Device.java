package testkit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs a variant's MIDlet in MicroEmulator's headless device inside the test JVM: memory record
 * stores, the system class loader (so the test sees the MIDlet's classes), a 320x480 screen.
 * Stopping and starting again keeps the record stores, as a device does. Every variant's tests
 * share it; what a pause after an action lasts is the caller's (a few of its frames).
 */
public final class Device {
    /**
     * Made once per JVM and reused by every start, so the memory record stores live on across stop
     * and start.
     */
    private static Common common;
    private static boolean running;

    private Device() {
    }

    /** Starts the MIDlet of that class (the same one each time in a test JVM). */
    public static void start(String midlet) throws Exception {
        if (common == null) {
            Headless headless = new Headless();
            // Headless keeps its Common in the private field "emulator"; reading it lets the test
            // start the MIDlet itself instead of through Headless.
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            common = (Common) field.get(headless);
            // Memory record stores, the system class loader (so test and MIDlet share classes and
            // statics), a resizable 320x480 screen, and the MIDlet class last. This runs on the
            // first start only, so a later start with another class name still runs the first one.
            common.initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory", "--usesystemclassloader",
                    "--logCallLocation", "false", "--resizableDevice", "320", "480", midlet})),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
        }
        // Every start makes a new MIDlet on the kept Common.
        common.initMIDlet(true);
        running = true;
    }

    /** Ends the running MIDlet, if one runs, as the device does on exit. */
    public static void stop() throws Exception {
        if (running) {
            // Cleared before destroyApp, so a second stop does nothing even when destroyApp
            // throws.
            running = false;
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        }
    }

    /**
     * Waits up to ten seconds until no thread runs code of that class (a bot runner that ends
     * after its tick), so that a stopped MIDlet's thread can't speak through the next start.
     */
    public static void awaitThreadsOf(String className) throws InterruptedException {
        // 500 tries of 20 ms give ten seconds; after that it returns without failing.
        for (int i = 0; i < 500; i++) {
            boolean found = false;
            java.util.Iterator stacks = Thread.getAllStackTraces().values().iterator();
            while (!found && stacks.hasNext()) {
                StackTraceElement[] stack = (StackTraceElement[]) stacks.next();
                for (int j = 0; j < stack.length && !found; j++) {
                    // Any frame of the class counts, so a thread that merely passes through it is
                    // also waited for.
                    found = stack[j].getClassName().equals(className);
                }
            }
            if (!found) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** What the device shows. */
    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    private static Object call(Object target, String method) throws Exception {
        // getDeclaredMethod does not search superclasses, so the method is looked up on
        // Displayable itself, not on the shown subclass.
        Method m = Displayable.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(target);
    }

    /** Chooses the command of that label on what the device shows, as a player does, then pauses. */
    public static void command(String label, long pause) throws Exception {
        Displayable shown = current();
        Vector commands = (Vector) call(shown, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) call(shown, "getCommandListener")).commandAction(command, shown);
                Thread.sleep(pause);
                return;
            }
        }
        // The label must match exactly; the first matching command wins.
        throw new AssertionError("no command " + label + " on " + shown);
    }

    /** Waits up to five seconds for a list, picks its line that starts with the text, then pauses. */
    public static void choose(String text, long pause) throws Exception {
        long end = System.currentTimeMillis() + 5000L;
        while (!(current() instanceof List) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // With no list after five seconds, the cast or the size call fails here.
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).startsWith(text)) {
                // The line is selected first, so a listener that reads the selection sees it.
                list.setSelectedIndex(i, true);
                ((CommandListener) call(list, "getCommandListener")).commandAction(List.SELECT_COMMAND, list);
                Thread.sleep(pause);
                return;
            }
        }
        throw new AssertionError("no line " + text + " in " + list.getTitle());
    }

    /** Waits up to five seconds for a text box, types the text in it and accepts it with the command of that label. */
    public static void type(String text, String accept, long pause) throws Exception {
        long end = System.currentTimeMillis() + 5000L;
        while (!(current() instanceof TextBox) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ((TextBox) current()).setString(text);
        command(accept, pause);
    }
}
