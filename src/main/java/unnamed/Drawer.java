/*
 * Draws the screens' plain pieces on a ScaledGraphics: rounded panels filled in panelColor and
 * outlined in highlightColor, flat boxes for selected and unselected rows, a light frame, and
 * soft-key labels. Both colours are public statics, so changing either restyles every later panel
 * and box.
 */
package unnamed;

/** Panels, boxes and soft keys, drawn plainly. */
public final class Drawer {
    public static int panelColor = 0x2B1D0E;
    public static int highlightColor = 0xC08A3E;

    public static void drawPanel(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(panelColor);
        // The fill and the outline use the same 10 by 10 arc, so the outline follows the filled
        // shape's rounded corners.
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor(highlightColor);
        g.drawRoundRect(x, y, w, h, 10, 10);
    }

    public static void drawSelected(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(highlightColor);
        g.fillRect(x, y, w, h);
    }

    public static void drawUnselected(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(panelColor);
        g.fillRect(x, y, w, h);
    }

    public static void drawFrame(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0xEEDDAA);
        g.drawRect(x, y, w, h);
    }

    /** Each key at its place; a key without one goes to its corner (left, centre, right). */
    public static void drawSoftKeys(ScaledGraphics g, SoftKey center, SoftKey left, SoftKey right) {
        drawKey(g, left, 4, 0);
        drawKey(g, center, main.MainCanvas.screenWidth / 2, 2);
        drawKey(g, right, main.MainCanvas.screenWidth - 4, 1);
    }

    static void drawKey(ScaledGraphics g, SoftKey key, int x, int align) {
        // A missing key or one with an empty label draws nothing, so an unused corner stays blank.
        if (key != null && key.label.length() > 0) {
            // A key with its own y above 0 keeps it; otherwise the label sits on a row its font
            // height plus 2 pixels above the screen bottom.
            int y = key.y > 0 ? key.y : main.MainCanvas.screenHeight - Mission.bodyFont.getHeight() - 2;
            // A key with its own x above 0 is drawn there with alignment 2, as the centre key is,
            // instead of with its corner's alignment.
            Mission.bodyFont.drawText(g, key.label, key.x > 0 ? key.x : x, y, key.x > 0 ? 2 : align, Mission.textColors);
        }
    }
}
