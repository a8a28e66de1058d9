package game2;

import javax.microedition.lcdui.Image;

/** One part of a look: its image (the art is missing: a blank one) and offset. */
public final class EquipmentPart {
    /**
     * When this is null, ImageUtil.drawSprite draws nothing.
     */
    public Image image;
    public int offsetX;
    public int offsetY;
}
