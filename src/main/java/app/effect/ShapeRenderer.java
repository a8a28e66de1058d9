/*
 * Draws the plain boxes for bubbles and character slots on a ScaledGraphics in fixed RGB colours.
 * Each method sets its own colour first, so the graphics colour stays changed after the call.
 * Loading the class registers number 48, and it has no statics to set.
 */
package app.effect;

/**
 * Plain boxes for bubbles and character slots.
 */
public final class ShapeRenderer {
    static {
        Static.regClass(48);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    public static void drawBubble(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(0x203048);
        g.fillRoundRect(x, y, width, height, 8, 8);
        g.setColor(0xC0D0E0);
        // The outline is drawn over the fill on the same rectangle with the same 8 by 8 corner
        // arcs.
        g.drawRoundRect(x, y, width, height, 8, 8);
    }

    public static void drawSlot(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(0x304860);
        g.fillRect(x, y, width, height);
    }

    public static void drawSelectedSlot(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(0x7090B0);
        g.fillRect(x, y, width, height);
    }

    public static void drawSlotBorder(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(0xE0E0E0);
        g.drawRect(x, y, width, height);
    }
}
