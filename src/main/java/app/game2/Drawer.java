package app.game2;

/** Plain frames and panels of the screens. */
public final class Drawer {
    static {
        Static.regClass(48);
        cinitclone();
    }

    public static void drawSelected(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(0x3c6e9a);
        g.fillRect(x, y, width, height);
    }

    public static void drawNormal(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(0x1e3a52);
        g.fillRect(x, y, width, height);
    }

    public static void drawBorder(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(0xc8b070);
        g.drawRect(x, y, width - 1, height - 1);
    }

    public static void drawPanel(int x, int y, int width, int height, ScaledGraphics g) {
        drawNormal(x, y, width, height, g);
        drawBorder(x, y, width, height, g);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
