/*
 * Draws a whole image through ScaledGraphics.drawRegion, using the caller's transform and anchor.
 * A null image is skipped. Loading the class registers number 4, and it has no statics.
 */
package app.effect;

import javax.microedition.lcdui.Image;

/**
 * Draws sprite part images, whose top left corner is given.
 */
public final class SpriteRenderer {
    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    public static boolean isLoaded(Image image) {
        return image != null;
    }

    public static void drawSprite(ScaledGraphics g, Image image, int x, int y, int transform, int anchor) {
        if (isLoaded(image)) {
            g.drawRegion(image, 0, 0, ScaledGraphics.getImageWidth(image), ScaledGraphics.getImageHeight(image),
                    transform, x, y, anchor);
        }
    }
}
