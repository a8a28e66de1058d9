package app.effect;

import javax.microedition.lcdui.Image;

/**
 * One image of a sprite frame and its offset.
 */
public final class SpritePart {
    /**
     * May be null; SpriteRenderer then draws nothing.
     */
    public Image image;
    public int offsetX;
    public int offsetY;
}
