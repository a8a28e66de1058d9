/*
 * Fills menu boxes in fixed colours, normal or selected, and outlines them; drawFrame passes w - 1
 * and h - 1 because drawRect spans one pixel more.
 */
package app.ui;

/** Boxes of the menus. */
public final class Drawer {
    public static void fillSelected(int x, int y, int w, int h, GraphicsPainter g) {
        g.setColor(0x806020);
        g.fillRect(x, y, w, h);
    }

    public static void fillNormal(int x, int y, int w, int h, GraphicsPainter g) {
        g.setColor(0x203040);
        g.fillRect(x, y, w, h);
    }

    public static void drawFrame(int x, int y, int w, int h, GraphicsPainter g) {
        g.setColor(0xc0a060);
        g.drawRect(x, y, w - 1, h - 1);
    }
}
