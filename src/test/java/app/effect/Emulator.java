package app.effect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs app.effect's MIDlet in MicroEmulator's headless device inside the test JVM: memory record
 * stores, the system class loader (so the test sees the MIDlet's classes), a 320x480 screen.
 * Stopping and starting again keeps the record stores, as a device does.
 */
final class Emulator {
    private static Common common;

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
        for (int i = 0; i < 100 && BaseScreen.current == null; i++) {
            Thread.sleep(20);
        }
    }

    /** Ends the running MIDlet as the device does on exit. */
    static void stop() throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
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
}
