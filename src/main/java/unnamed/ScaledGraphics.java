/*
 * Wraps a MIDP Graphics and multiplies every coordinate, size and arc by the shared static scale
 * before drawing. When reading values back (translation offsets, image sizes), it divides by
 * scale, so callers work in logical units. The GameCanvas constructor and cinitclone both set
 * scale to 1. graphics must be supplied, through the constructor or the field, before any drawing
 * call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics{

    public Graphics graphics;
    public static int scale;

    static{
        Static.regClass(25);
        cinitclone();
    }

    public static void _cinitclone(){
        scale = 1;
    }

    public static void cinitclone(){
        NHQuyet.regClass(27);
        _cinitclone();
    }

    public ScaledGraphics(Graphics graphics){
        this.graphics = graphics;
    }

    public ScaledGraphics(){
    }

    public final void drawImage(Image img, int x, int y, int anchor){
        // The anchor is passed on unchanged, so anchoring applies to the scaled point.
        graphics.drawImage(img, x * scale, y * scale, anchor);
    }

    public final void drawLine(int x, int y, int x2, int y2){
        graphics.drawLine(x * scale, y * scale, x2 * scale, y2 * scale);
    }

    public final void drawRect(int x, int y, int width, int height){
        graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void drawRegion(Image img, int x, int y, int width, int height, int transform, int x_dest, int y_dest, int anchor){
        // The source rectangle is scaled as well as the destination. At scale 2, region (8, 0, 16,
        // 16) reads image pixels (16, 0, 32, 32). The transform and anchor are passed on unscaled.
        graphics.drawRegion(img, x * scale, y * scale, width * scale, height * scale, transform, x_dest * scale, y_dest * scale, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arc, int arc2){
        graphics.drawRoundRect(x * scale, y * scale, width * scale, height * scale, arc * scale, arc2 * scale);
    }

    public final void fillRect(int x, int y, int width, int height){
        graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arc, int arc2){
        graphics.fillRoundRect(x * scale, y * scale, width * scale, height * scale, arc * scale, arc2 * scale);
    }

    public final int getOffsetX(){
        // This divides the device translation back into logical units. It throws
        // ArithmeticException while scale is 0, as it is after clears.
        return graphics.getTranslateX() / scale;
    }

    public final int getOffsetY(){
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height){
        graphics.setClip(x * scale, y * scale, width * scale, height * scale);
    }

    public final void setColor(int color){
        // A colour is not a coordinate, so it is not scaled.
        graphics.setColor(color);
    }

    public final void translate(int x, int y){
        graphics.translate(x * scale, y * scale);
    }

    public static int getImageWidth(Image img){
        // Truncates: a 33-pixel-wide image at scale 2 reports 16.
        return img.getWidth() / scale;
    }

    public static int getImageHeight(Image img){
        return img.getHeight() / scale;
    }

    public final void drawEllipse(int x, int y, int width, int height){
        // Draws a full 0–360 degree arc, which outlines the ellipse inside the scaled bounding
        // box.
        graphics.drawArc(x * scale, y * scale, width * scale, height * scale, 0, 360);
    }

    public static void _clears(){
        // After this, every scaled draw collapses to 0, and the dividing getters throw until scale
        // is set again.
        scale = 0;
    }

    public static void clears(){
        scale = 0;
    }
}
