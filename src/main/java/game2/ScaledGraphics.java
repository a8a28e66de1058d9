/*
 * Wraps an MIDP Graphics and multiplies each coordinate and size passed in by the shared static
 * scale before drawing. Translate offsets and image sizes are divided by it on the way out, so
 * callers work in unscaled units. Colour, transform and anchor pass through unchanged. The
 * graphics field must be set, by the one-argument constructor or directly, before any drawing
 * call.
 */
package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {

    public Graphics graphics;
    /**
     * Shared by all instances and set to 1 by _cinitclone and GameCanvas; clears sets it to 0, and
     * the division-based getters then throw ArithmeticException until it is reset.
     */
    public static int scale;

    static {
        Static.regClass(25);
        cinitclone();
    }

    // <editor-fold defaultstate="collapsed" desc="Static Constructor">
    static public void cinitclone() {
        NHQuyet.regClass(27);
        _cinitclone();
    }
    // </editor-fold>

    static public void _cinitclone() {
        scale = 1;
    }

    public ScaledGraphics(final Graphics g) {
        this.graphics = g;
    }

    public ScaledGraphics() {
    }

    public final void drawImage(final Image image, int x, int y, final int anchor) {
        // The compound assignments change only the parameter copies; at scale 2, (10, 5) is drawn
        // at (20, 10).
        this.graphics.drawImage(image, (x *= scale), (y *= scale), anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        this.graphics.drawLine((x1 *= scale), (y1 *= scale), (x2 *= scale), (y2 *= scale));
    }

    public final void drawRect(int x, int y, int width, int height) {
        this.graphics.drawRect((x *= scale), (y *= scale), (width *= scale), (height *= scale));
    }

    public final void drawRegion(final Image image, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, final int anchor) {
        // The source region is scaled as well: at scale 2, x_src 8 with width 16 reads image
        // columns 16 to 47.
        this.graphics.drawRegion(image, (x_src *= scale), (y_src *= scale), (width *= scale), (height *= scale), transform,
                (x_dest *= scale), (y_dest *= scale), anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.graphics.drawRoundRect((x *= scale), (y *= scale), (width *= scale), (height *= scale), (arcWidth *= scale), (arcHeight *= scale));
    }

    public final void fillRect(int x, int y, int width, int height) {
        this.graphics.fillRect((x *= scale), (y *= scale), (width *= scale), (height *= scale));
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.graphics.fillRoundRect((x *= scale), (y *= scale), (width *= scale), (height *= scale), (arcWidth *= scale), (arcHeight *= scale));
    }

    public final int getOffsetX() {
        // Inverse of translate: translate(10, y) at scale 3 moves the origin by 30, and 30 / 3
        // gives 10 back; raw offsets that are not multiples of scale truncate.
        return this.graphics.getTranslateX() / scale;
    }

    public final int getOffsetY() {
        return this.graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height) {
        this.graphics.setClip((x *= scale), (y *= scale), (width *= scale), (height *= scale));
    }

    public final void setColor(final int rgb) {
        this.graphics.setColor(rgb);
    }

    public final void translate(int x, int y) {
        this.graphics.translate((x *= scale), (y *= scale));
    }

    public static int getImageWidth(final Image image) {
        // Reports the size in unscaled units, truncated: a 33-pixel-wide image at scale 2 reports
        // 16.
        return image.getWidth() / scale;
    }

    public static int getImageHeight(final Image image) {
        return image.getHeight() / scale;
    }

    // Full 360-degree arc
    public final void drawArc(int x, int y, int width, int height) {
        // Start angle 0 with arc 360 draws the full ellipse inside the scaled bounding box.
        this.graphics.drawArc((x *= scale), (y *= scale), (width *= scale), (height *= scale), 0, 360);
    }

    public static void _clears() {
        // Leaves the factor at 0, which makes every drawn coordinate 0 and the division-based
        // getters throw.
        scale = 0;
    }

    public static void clears() {
        scale = 0;
    }
}
