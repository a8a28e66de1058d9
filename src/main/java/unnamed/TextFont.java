/*
 * Wraps one system font with a fixed style, size and colour, and draws strings with it on
 * ScaledGraphics. Every draw ends in the six-argument drawText, which sets font and colour on the
 * underlying Graphics each time and multiplies x and y by ScaledGraphics.scale.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A font of the device; align 0 left, 1 right, 2 centred on x. */
public final class TextFont {
    private final Font font;
    private final int color;

    TextFont(int style, int size, int color) {
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    /**
     * Width and height come back in device pixels, not divided by scale like the coordinates
     * passed to the draw methods.
     */
    public final int getWidth(String s) {
        return font.stringWidth(s);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final void drawString(ScaledGraphics g, String s, int x, int y, int align) {
        // A one-element colour array means drawText draws no shadow.
        drawText(g, s, x, y, align, new int[] {color});
    }

    public final void drawText(ScaledGraphics g, String s, int x, int y, int align) {
        drawString(g, s, x, y, align);
    }

    /** colors[0] is the text's colour, colors[1], if there, its shadow's. */
    public final void drawText(ScaledGraphics g, String s, int x, int y, int align, int[] colors) {
        Graphics graphics = g.graphics;
        // Any align other than 1 or 2 falls back to left; the anchor is always TOP.
        int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        graphics.setFont(font);
        // The shadow is drawn first, one unit right and down, so the text lands on top of it; with
        // scale 2 and x 10 the shadow sits at 22 and the text at 20.
        if (colors.length > 1) {
            graphics.setColor(colors[1]);
            graphics.drawString(s, (x + 1) * ScaledGraphics.scale, (y + 1) * ScaledGraphics.scale, anchor);
        }
        graphics.setColor(colors[0]);
        graphics.drawString(s, x * ScaledGraphics.scale, y * ScaledGraphics.scale, anchor);
    }
}
