package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Anchors of the drawing calls.
 */
public final class Layout {
    public static final int anchorCenter = Graphics.HCENTER | Graphics.VCENTER;
}
