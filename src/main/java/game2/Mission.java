package game2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style: a font and a colour. Anchors: 0 left, 1 right, 2 centred on x; y is the top.
 */
public final class Mission {
    static {
        Static.regClass(24);
        cinitclone();
    }

    public static Mission labelFont;
    public static Mission titleFont;
    public static Mission textFont;
    public static int labelColor;
    public static int textColors;

    private final Font font;
    private final int color;

    public Mission(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    public final void drawString(ScaledGraphics g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor, color);
    }

    public final void drawString(ScaledGraphics g, String text, int x, int y, int anchor, int colour) {
        g.graphics.setFont(font);
        g.setColor(colour);
        int a = anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT;
        g.graphics.drawString(text, x * ScaledGraphics.scale, y * ScaledGraphics.scale, a | Graphics.TOP);
    }

    public final void drawText(ScaledGraphics g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor, color);
    }

    public final int measureText(String text) {
        return font.stringWidth(text);
    }

    public static void cinitclone() {
        labelColor = 0xFFFF80;
        textColors = 0xE0E0E0;
        labelFont = new Mission(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), labelColor);
        titleFont = new Mission(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF);
        textFont = new Mission(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
    }

    public static void clears() {
        labelFont = titleFont = textFont = null;
    }
}
