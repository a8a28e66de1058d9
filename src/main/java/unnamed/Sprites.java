package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws figure pieces. The game's art is missing: the pieces are blank placeholder images of
 * their size, made on first use.
 */
public final class Sprites {
    private static Image blank;
    private static Image icon;

    public static void draw(ScaledGraphics g, Image img, int x, int y, int transform, int anchor) {
        if (img != null) {
            // An anchor of 0 means top-left; any other value goes to drawRegion as it is.
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
    }

    public static boolean isReady(Image img) {
        // Only null counts as not ready.
        return img != null;
    }

    /** A skill's icon: blank, 18 pixels square. */
    static Image icon() {
        if (icon == null) {
            icon = Image.createImage(18, 18);
        }
        return icon;
    }

    /** A figure of 8 blank pieces. */
    static SpriteData blankSet() {
        if (blank == null) {
            // Made once and shared by every piece of every set.
            blank = Image.createImage(12, 12);
        }
        SpriteData set = new SpriteData();
        set.parts = new Part[8];
        for (int i = 0; i < set.parts.length; i++) {
            set.parts[i] = new Part();
            set.parts[i].image = blank;
            // -6 is half the 12-pixel width, so each piece is centred on its x.
            set.parts[i].offsetX = -6;
        }
        return set;
    }
}
