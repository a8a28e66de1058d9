/*
 * Static helpers that paint the screens' plain boxes: a filled panel with an outline, a filled
 * cell in a selected or a normal shade, and an outline alone.
 */
package game2;

/** Plain boxes for the screens: a panel, a selected or normal cell, and a cell's frame. */
public final class Panel {
    static {
        Static.regClass(48);
        cinitclone();
    }

    public static void drawPanel(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0x202840);
        g.fillRect(x, y, w, h);
        g.setColor(0x8090C0);
        // Drawing w - 1 by h - 1 keeps the outline inside the w by h area just filled, since a
        // drawn rectangle spans one pixel more than its width and height.
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void drawSelected(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0x4060A0);
        g.fillRect(x, y, w, h);
    }

    public static void drawNormal(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0x203050);
        g.fillRect(x, y, w, h);
    }

    public static void drawFrame(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0xC0C8E0);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
