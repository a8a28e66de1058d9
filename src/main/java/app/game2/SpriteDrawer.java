package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws sprites and icons. The art is missing: an icon is its blank placeholder in a frame, a
 * part without an image is not drawn.
 */
public final class SpriteDrawer {
    static {
        Static.regClass(4);
        cinitclone();
    }

    /** Draws the icon centred on x, y. */
    public static void drawImage(ScaledGraphics g, int icon, int x, int y, int anchor, Image sheet) {
        g.drawImage(sheet, x, y, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0x80c0ff);
        g.drawRect(x - 9, y - 9, 17, 17);
    }

    public static void draw(ScaledGraphics g, Image image, int x, int y, int transform, int anchor) {
        if (isReady(image)) {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    public static boolean isReady(Image image) {
        return image != null;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
