/*
 * Stand-in for the lib runtime the game was built on (not to be had): hands out the MIDP display
 * of a MIDlet.
 */
package lib;

import javax.microedition.midlet.MIDlet;

public final class Display {
    private Display() {
    }

    public static javax.microedition.lcdui.Display getDisplay(MIDlet midlet) {
        return javax.microedition.lcdui.Display.getDisplay(midlet);
    }
}
