package unnamed;

import javax.microedition.lcdui.Image;

/** One piece of a figure: its image and where it sits. */
public final class Part {
    /**
     * Drawn at offsetX, offsetY from where its figure sits.
     */
    public Image image;
    public int offsetX;
    public int offsetY;
}
