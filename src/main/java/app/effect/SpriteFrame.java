package app.effect;

import javax.microedition.lcdui.Image;

/**
 * The parts of one character look (head, body, leg or wing). The art is missing, so each part is
 * a blank placeholder image.
 */
public final class SpriteFrame {
    public SpritePart[] parts;

    public SpriteFrame(int width, int height) {
        // There are always eight parts, each with its own blank image of the given size. Offsets
        // start at 0.
        parts = new SpritePart[8];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new SpritePart();
            parts[i].image = Image.createImage(width, height);
        }
    }
}
