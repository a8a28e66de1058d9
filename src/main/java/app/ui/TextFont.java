package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A text style: the device's small font in one colour. Align 0 left, 1 right, 2 centred. */
public final class TextFont {
    private final Font font;
    private final int color;

    public TextFont(int style, int color) {
        font = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
        this.color = color;
    }

    public final void drawString(GraphicsPainter g, String text, int x, int y, int align) {
        Graphics graphics = g.graphics;
        graphics.setFont(font);
        graphics.setColor(color);
        // The anchor is always TOP. Any align other than 1 or 2 falls back to left.
        graphics.drawString(text, x, y, Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT));
    }

    /** The text over its shadow, one pixel down and right. */
    public final void drawString(GraphicsPainter g, String text, int x, int y, int align, TextFont shadow) {
        // The shadow is drawn first so the text covers it.
        shadow.drawString(g, text, x + 1, y + 1, align);
        drawString(g, text, x, y, align);
    }

    /** How many characters of the text fit in the width, ending at a space where one is. */
    public final int fit(String text, int width) {
        int end = text.length();
        // Drops one character at a time from the end, but never below one character. A too-narrow
        // width still gives 1 (or 0 for empty text).
        while (end > 1 && font.substringWidth(text, 0, end) > width) {
            end--;
        }
        // A break at a space is used only when the text was cut and the space is not at index 0.
        // With "ab cd" and only "ab c" fitting: end 4, space 2, the result 3 ("ab ").
        int space = text.lastIndexOf(' ', end);
        return end < text.length() && space > 0 ? space + 1 : end;
    }
}
