/*
 * Wraps an LCDUI Graphics and multiplies every coordinate and size by the static scale before
 * passing it on, so callers work in unscaled units. For example, with scale 2, fillRect(3, 4, 10,
 * 5) draws at (6, 8) with size 20 by 10. The getters go the other way and divide by scale. scale
 * is 1 after class load and 0 after clears.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
   public Graphics graphics;
   public static int scale;

   public ScaledGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   public final void drawImage(Image image, int x, int y, int anchor) {
      x *= scale;
      y *= scale;
      this.graphics.drawImage(image, x, y ,anchor);
   }

   public final void drawLine(int x1, int y1, int x2, int y2) {
      x1 *= scale;
      y1 *= scale;
      x2 *= scale;
      y2 *= scale;
      this.graphics.drawLine(x1, y1, x2, y2);
   }

   public final void drawRect(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      this.graphics.drawRect(x, y, width, height);
   }

   /**
    * Both the destination point and the source region in the image are scaled.
    */
   public final void drawRegion(Image image, int x, int y, int width, int height, int transform, int destX, int destY, int anchor) {
      destX *= scale;
      destY *= scale;
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      this.graphics.drawRegion(image, x, y, width, height, transform, destX, destY, anchor);
   }

   public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      arcWidth *= scale;
      arcHeight *= scale;
      this.graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
   }

   public final void fillRect(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      this.graphics.fillRect(x, y, width, height);
   }

   public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      arcWidth *= scale;
      arcHeight *= scale;
      this.graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
   }

   public final int getOffsetX() {
      // Integer division truncates: a translation of 7 at scale 2 gives 3. While scale is 0, after
      // clears, this and the other dividing methods throw ArithmeticException.
      return this.graphics.getTranslateX() / scale;
   }

   public final int getOffsetY() {
      return this.graphics.getTranslateY() / scale;
   }

   public final void setClip(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      this.graphics.setClip(x, y, width, height);
   }

   /**
    * Colour is passed through unchanged; only geometry is scaled.
    */
   public final void setColor(int color) {
      this.graphics.setColor(color);
   }

   public final void translate(int x, int y) {
      x *= scale;
      y *= scale;
      this.graphics.translate(x, y);
   }

   public static void _clears() {
      scale = 0;
   }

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

   public ScaledGraphics() {
   }

   public static int getImageWidth(Image image) {
      // Gives the image size in unscaled units, for example 31 pixels at scale 2 gives 15.
      return image.getWidth() / scale;
   }

   public static int getImageHeight(Image image) {
      return image.getHeight() / scale;
   }

   // Draws a full ellipse outline inside the given bounds.
   public final void drawArc(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      this.graphics.drawArc(x, y, width, height, 0, 360);
   }

   public static void clears() {
      scale = 0;
   }
}
