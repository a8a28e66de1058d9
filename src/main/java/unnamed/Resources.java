/*
 * Holds the anchor that centres drawn images on their point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Drawing constants. */
public final class Resources {
    public static int anchor = Graphics.HCENTER | Graphics.VCENTER;
}
