package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Image helpers for the sprites. */
public final class ImageUtil {
    public static boolean isLoaded(Image image) {
        // Loaded means only that the image is not null.
        return image != null;
    }

    /** Anchor 0 is the image's bottom centre at x, y. */
    public static void drawSprite(ScaledGraphics g, Image image, int x, int y, int transform, int anchor) {
        if (image != null) {
            // The whole image is drawn. Any anchor but 0 is passed to Graphics as it is.
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor == 0 ? Graphics.BOTTOM | Graphics.HCENTER : anchor);
        }
    }
}
