package app.ui;

import javax.microedition.lcdui.Graphics;

/** How icons are placed: centred on their point. */
public final class Layout {
    /**
     * Icons drawn with this anchor are given by their centre point, not a corner.
     */
    public static int anchor = Graphics.HCENTER | Graphics.VCENTER;
}
