/*
 * Wraps an LCDUI Graphics and multiplies logical coordinates and sizes by the shared static scale
 * before each call, so scene code can draw in unscaled units. Read-backs go the other way:
 * getOriginX, getOriginY, imageWidth and imageHeight divide device values by scale. The graphics
 * field must be set before any drawing call, either through the one-argument constructor or by
 * assigning the public field.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics
{
    public Graphics graphics;
    /**
     * Shared by every instance. _cinitclone sets it to 1 and the GameCanvas constructor sets it to
     * 1 again. Coordinates are multiplied by it and read-backs are divided by it.
     */
    public static int scale;

    static
    {
        Static.regClass(25);
        cinitclone();
    }

    public static void _cinitclone()
    {
        scale = 1;
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(27);
        _cinitclone();
    }

    public ScaledGraphics(Graphics graphics)
    {
        this.graphics = graphics;
    }

    public ScaledGraphics()
    {
    }

    public final void drawImage(Image image, int x, int y, int anchor)
    {
        // Only the position is scaled. The image keeps its own pixel size.
        x *= scale;
        y *= scale;
        graphics.drawImage(image, x, y, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2)
    {
        x1 *= scale;
        y1 *= scale;
        x2 *= scale;
        y2 *= scale;
        graphics.drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.drawRect(x, y, width, height);
    }

    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor)
    {
        x *= scale;
        y *= scale;
        // The source rectangle is scaled along with the destination. At scale 2, a region (8, 4,
        // 16, 16) is read from (16, 8, 32, 32) of the image.
        srcX *= scale;
        srcY *= scale;
        width *= scale;
        height *= scale;
        graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRect(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.fillRect(x, y, width, height);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getOriginX()
    {
        // Integer division: a device translation of 7 at scale 2 reads back as 3.
        return graphics.getTranslateX() / scale;
    }

    public final int getOriginY()
    {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.setClip(x, y, width, height);
    }

    public final void setColor(int color)
    {
        // Colour is not a coordinate, so it passes through unscaled.
        graphics.setColor(color);
    }

    public final void translate(int x, int y)
    {
        x *= scale;
        y *= scale;
        graphics.translate(x, y);
    }

    public static int imageWidth(Image image)
    {
        // Gives the image size in logical units, the inverse of the source scaling in drawRegion.
        return image.getWidth() / scale;
    }

    public static int imageHeight(Image image)
    {
        return image.getHeight() / scale;
    }

    public final void drawArc(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        // Always draws a complete outline, starting at 0 degrees and spanning 360. The caller
        // supplies only the bounding box.
        graphics.drawArc(x, y, width, height, 0, 360);
    }

    public static void _clears()
    {
        scale = 0;
    }

    public static void clears()
    {
        scale = 0;
    }

}
