package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws in logical units: coordinates and sizes are multiplied by the shared scale, and the
 * getters divide back.
 */
public class ScaledGraphics {
    public Graphics graphics;
    /**
     * Shared by every instance and set by GameCanvas. clears sets it to 0, after which getOffsetX,
     * getOffsetY and the image-size getters divide by zero until _cinitclone runs.
     */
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

    /**
     * Leaves graphics null; any call before it is assigned throws NullPointerException.
     */
    public ScaledGraphics() {
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        int scale = ScaledGraphics.scale;
        // Products are not range-checked, so very large inputs wrap around as int.
        int scaledX = x * scale;
        int scaledY = y * scale;
        this.graphics.drawImage(image, scaledX, scaledY, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        int scale = ScaledGraphics.scale;
        int scaledX1 = x1 * scale;
        int scaledY1 = y1 * scale;
        int scaledX2 = x2 * scale;
        int scaledY2 = y2 * scale;
        this.graphics.drawLine(scaledX1, scaledY1, scaledX2, scaledY2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        int scale = ScaledGraphics.scale;
        int sx = x * scale;
        int sy = y * scale;
        int sw = width * scale;
        int sh = height * scale;
        this.graphics.drawRect(sx, sy, sw, sh);
    }

    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        int scale = ScaledGraphics.scale;
        // The source region is scaled too, so images are expected at device scale, e.g. scale 2
        // with src (3,4,10,10) reads (6,8,20,20).
        int sx = srcX * scale;
        int sy = srcY * scale;
        int sw = width * scale;
        int sh = height * scale;
        int dx = x * scale;
        int dy = y * scale;
        this.graphics.drawRegion(image, sx, sy, sw, sh, transform, dx, dy, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        int scale = ScaledGraphics.scale;
        int sx = x * scale;
        int sy = y * scale;
        int sw = width * scale;
        int sh = height * scale;
        int saw = arcWidth * scale;
        int sah = arcHeight * scale;
        this.graphics.drawRoundRect(sx, sy, sw, sh, saw, sah);
    }

    public final void fillRect(int x, int y, int width, int height) {
        int scale = ScaledGraphics.scale;
        int sx = x * scale;
        int sy = y * scale;
        int sw = width * scale;
        int sh = height * scale;
        this.graphics.fillRect(sx, sy, sw, sh);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        int scale = ScaledGraphics.scale;
        int sx = x * scale;
        int sy = y * scale;
        int sw = width * scale;
        int sh = height * scale;
        int saw = arcWidth * scale;
        int sah = arcHeight * scale;
        this.graphics.fillRoundRect(sx, sy, sw, sh, saw, sah);
    }

    public final int getOffsetX() {
        int translateX = this.graphics.getTranslateX();
        // Integer division truncates, e.g. a translate of 5 at scale 2 reports 2.
        return translateX / ScaledGraphics.scale;
    }

    public final int getOffsetY() {
        int translateY = this.graphics.getTranslateY();
        return translateY / ScaledGraphics.scale;
    }

    public final void setClip(int x, int y, int width, int height) {
        int scale = ScaledGraphics.scale;
        int sx = x * scale;
        int sy = y * scale;
        int sw = width * scale;
        int sh = height * scale;
        this.graphics.setClip(sx, sy, sw, sh);
    }

    public final void setColor(int color) {
        // Colour is passed through unscaled.
        this.graphics.setColor(color);
    }

    public final void translate(int x, int y) {
        int scale = ScaledGraphics.scale;
        int tx = x * scale;
        int ty = y * scale;
        // The translation accumulates in device pixels, which is why getOffsetX/Y divide by scale.
        this.graphics.translate(tx, ty);
    }

    public static int getImageWidth(Image image) {
        int width = image.getWidth();
        return width / ScaledGraphics.scale;
    }

    public static int getImageHeight(Image image) {
        int height = image.getHeight();
        return height / ScaledGraphics.scale;
    }

    public final void drawCircle(int x, int y, int width, int height) {
        int scale = ScaledGraphics.scale;
        int sx = x * scale;
        int sy = y * scale;
        int sw = width * scale;
        int sh = height * scale;
        // full 360-degree arc outline inside the given bounds
        this.graphics.drawArc(sx, sy, sw, sh, 0, 360);
    }

    public static void _clears() {
        scale = 0;
    }

    public static void clears() {
        scale = 0;
    }
}
