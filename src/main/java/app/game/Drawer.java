/*
 * Fills rectangles in two stored colours and outlines them in a fixed gold colour; the class
 * registers with Static on first load and then sets those two colours through cinitclone, and
 * clears resets them.
 */
package app.game;

/**
 * Plain frames and panels of the screens.
 */
public final class Drawer {
    static {
        Static.regClass(48);
        cinitclone();
    }

    private static int normalColor;
    private static int selectedColor;

    public static void fillNormal(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(normalColor);
        g.fillRect(x, y, w, h);
    }

    public static void fillSelected(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(selectedColor);
        g.fillRect(x, y, w, h);
    }

    public static void drawFrame(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0xC0A060);
        g.drawRect(x, y, w, h);
    }

    public static void drawPanel(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0x101820);
        g.fillRoundRect(x, y, w, h, 6, 6);
        g.setColor(0xC0A060);
        g.drawRoundRect(x, y, w, h, 6, 6);
    }

    public static void cinitclone() {
        normalColor = 0x20384C;
        selectedColor = 0x4A6A30;
    }

    /**
     * Zeroes both fill colours, so fillNormal and fillSelected draw black until cinitclone runs
     * again.
     */
    public static void clears() {
        normalColor = 0;
        selectedColor = 0;
    }
}
