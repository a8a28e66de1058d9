package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the game's images by number. The art is not shipped, so an image that is not loaded is a
 * blank placeholder: an outlined box.
 */
public final class Renderer {
    private static final Cache images = new Cache();

    public static boolean isImageLoaded(int id) {
        // Images are cached under the decimal text of their number.
        return images.get(String.valueOf(id)) != null;
    }

    public static void drawImage(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
        Image image = (Image) images.get(String.valueOf(id));
        if (image != null) {
            drawImage(g, image, x, y, transform, anchor);
        } else {
            g.setColor(0x808080);
            // An unloaded image gives an 8 by 8 box centred on the point.
            g.drawRect(x - 4, y - 4, 8, 8);
        }
    }

    public static void drawImage(ScaledGraphics g, Image image, int x, int y, int transform, int anchor) {
        if (image == null) {
            g.setColor(0x808080);
            // A null image gives a larger 18 by 18 box.
            g.drawRect(x - 9, y - 9, 18, 18);
        } else {
            // An anchor of 0 means top-left.
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
    }
}
