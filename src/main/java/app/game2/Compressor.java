package app.game2;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

import app.game2.main.GameMidlet;

/** The avoid-list alarm: alarm() sounds it and shakes the phone. */
public final class Compressor {
    static {
        Static.regClass(63);
        cinitclone();
    }

    private static Compressor instance;

    public static Compressor get() {
        return instance;
    }

    public final void alarm() {
        try {
            Display display = Display.getDisplay(GameMidlet.instance);
            AlertType.ALARM.playSound(display);
            display.vibrate(500);
        } catch (RuntimeException e) {
            // no sound on this device
        }
    }

    public static void cinitclone() {
        instance = new Compressor();
    }

    public static void clears() {
        instance = null;
    }
}
