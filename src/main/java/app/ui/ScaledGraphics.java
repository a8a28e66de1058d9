/*
 * Wraps an MIDP Graphics and multiplies every logical coordinate and size by the class-wide scale
 * before drawing. The offset and image-size getters divide by the same scale to turn device pixels
 * back into logical units. Because the scale is static, all wrappers share one factor; GameCanvas
 * sets it, and its pointer handlers divide by the same value. Colors, anchors and transforms pass
 * through unchanged.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScaledGraphics {
    /**
     * Must be set, through the one-argument constructor or directly, before any drawing call,
     * since each method delegates to it.
     */
    public Graphics graphics;
    public static int scale;

    static {
        Static.regClass(25);
        cinitclone();
    }

    public static void _cinitclone() {
        scale = 1;
    }

    public static void cinitclone() {
        NHQuyet.regClass(27);
        _cinitclone();
    }

    public ScaledGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public ScaledGraphics() {
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        this.graphics.drawImage(image, x * scale, y * scale, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        this.graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
    }

    public final void drawRect(int x, int y, int width, int height) {
        this.graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        // The source rectangle is scaled too, so images are read at the scaled pixel size: at
        // scale 2 a 16 by 16 logical region reads 32 by 32 image pixels.
        this.graphics.drawRegion(image, srcX * scale, srcY * scale, width * scale, height * scale, transform,
                x * scale, y * scale, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.graphics.drawRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale,
                arcHeight * scale);
    }

    public final void fillRect(int x, int y, int width, int height) {
        this.graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.graphics.fillRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale,
                arcHeight * scale);
    }

    public final int getOffsetX() {
        // Integer division truncates: at scale 2, translate(5, 0) stores 10 and this returns 5,
        // but a device offset of 7 reads back as 3.
        return this.graphics.getTranslateX() / ScaledGraphics.scale;
    }

    public final int getOffsetY() {
        return this.graphics.getTranslateY() / ScaledGraphics.scale;
    }

    public final void setClip(int x, int y, int width, int height) {
        this.graphics.setClip(x * scale, y * scale, width * scale, height * scale);
    }

    public final void setColor(int color) {
        this.graphics.setColor(color);
    }

    public final void translate(int x, int y) {
        this.graphics.translate(x * scale, y * scale);
    }

    public static int getImageWidth(Image image) {
        // Reports the image in logical units, so a 64-pixel-wide image is 32 wide at scale 2.
        return image.getWidth() / ScaledGraphics.scale;
    }

    public static int getImageHeight(Image image) {
        return image.getHeight() / ScaledGraphics.scale;
    }

    public final void drawCircle(int x, int y, int width, int height) {
        // full 360-degree arc outline inside the given bounds
        this.graphics.drawArc(x * scale, y * scale, width * scale, height * scale, 0, 360);
    }

    public static void _clears() {
        scale = 0;
    }

    public static void clears() {
        scale = 0;
    }
}
