package app.game2;

import javax.microedition.lcdui.Image;

/** One drawn part: its image and where it sits from the figure's point. */
public final class EffectPart {
    public Image image;
    public int offsetX;
    public int offsetY;
}
