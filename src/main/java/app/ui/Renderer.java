package app.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Draws images; the game's art is missing, so an image that isn't loaded is drawn as a blank
 * placeholder, a plain box.
 */
public final class Renderer {
    /** Loaded images by number. */
    public static Hashtable images = new Hashtable();

    /**
     * transform is ignored. A value that is not an Image is drawn as an 18-pixel outline centred
     * on (x, y), whatever the anchor.
     */
    public static void draw(GraphicsPainter g, Object image, int x, int y, int transform, int anchor) {
        if (image instanceof Image) {
            g.drawImage((Image) image, x, y, anchor);
        } else {
            g.setColor(0x606060);
            g.drawRect(x - 9, y - 9, 18, 18);
        }
    }

    public static void drawImage(GraphicsPainter g, int imageId, int x, int y, int transform, int anchor) {
        Image image = (Image) images.get(new Integer(imageId));
        if (image != null) {
            g.drawImage(image, x, y, anchor);
        } else {
            // Each id gets a fixed colour with the top bit of every channel set, so it stays
            // light. For id 1: 0x1f3d5b + 0x808080 = 0x9fbddb. The mask keeps each channel from
            // carrying into the next.
            g.setColor(0x808080 + (imageId * 0x1f3d5b & 0x7f7f7f));
            g.fillRect(x - 6, y - 6, 12, 12);
        }
    }

    public static boolean isLoaded(int imageId) {
        return images.containsKey(new Integer(imageId));
    }
}
