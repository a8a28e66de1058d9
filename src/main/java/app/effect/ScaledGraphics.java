/*
 * Wraps an LCDUI Graphics so callers draw in logical units: the drawing, clipping and translate
 * methods multiply coordinates and sizes by the static scale before delegating, and the offset and
 * image-size getters divide by it. With scale 2, fillRect(3, 4, 10, 5) fills (6, 8, 20, 10) on the
 * device. graphics must be set, through the one-argument constructor or the public field, before
 * an instance method is used; scale is shared by every instance and set to 1 by _cinitclone and by
 * the GameCanvas constructor.
 */
package app.effect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics
{
	static {
		Static.regClass(25);
		cinitclone();
	}

    public Graphics graphics;
    public static int scale;

    public ScaledGraphics(Graphics graphics)
    {
        this.graphics = graphics;
    }

    public ScaledGraphics()
    {
    }

    public final void drawImage(Image image, int x, int y, int anchor)
    {
        // The anchor is passed through unscaled.
        graphics.drawImage(image, x *= scale, y *= scale, anchor);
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

    public final void drawRegion(Image image, int regionX, int regionY, int regionWidth,
    		int regionHeight, int transform, int x, int y, int anchor)
    {
        // The source region is scaled too, so with scale 2 a 16x16 logical region is read as 32x32
        // image pixels.
        y *= scale;
        x *= scale;
        regionX *= scale;
        regionY *= scale;
        regionWidth *= scale;
        regionHeight *= scale;
        graphics.drawRegion(image, regionX, regionY, regionWidth, regionHeight, transform, x, y, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height,
    		int arcWidth, int arcHeight)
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

    public final void fillRoundRect(int x, int y, int width, int height,
    		int arcWidth, int arcHeight)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getOffsetX()
    {
        // Integer division truncates: a device translation of 7 with scale 2 reports 3.
        return graphics.getTranslateX() / scale;
    }

    public final int getOffsetY()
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
        // Colors are not coordinates, so the value passes through unchanged.
        graphics.setColor(color);
    }

    public final void translate(int x, int y)
    {
        x *= scale;
        y *= scale;
        graphics.translate(x, y);
    }

    public static int getImageWidth(Image image)
    {
        return image.getWidth() / scale;
    }

    public static int getImageHeight(Image image)
    {
        return image.getHeight() / scale;
    }

    public final void drawEllipse(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        // A 0 to 360 degree arc outlines the whole ellipse inside the scaled bounding box.
        graphics.drawArc(x, y, width, height, 0, 360);
    }

    public static void _cinitclone() {
        scale = 1;
    }

    public static void cinitclone() {
        NHQuyet.regClass(27);
        _cinitclone();
    }

    /**
     * A scale of 0 makes the getters' divisions throw ArithmeticException until _cinitclone sets
     * it back to 1.
     */
    public static void _clears() {
        scale = 0;
    }

    public static void clears() {
        scale = 0;
    }

}
