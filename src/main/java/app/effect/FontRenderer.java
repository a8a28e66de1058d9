package app.effect;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in one colour. Anchor 0 puts x at the left of the text, 1 at its right, 2 at its
 * centre; y is the top.
 */
public final class FontRenderer {
    static {
        Static.regClass(24);
        cinitclone();
    }

    public static FontRenderer labelRenderer;
    public static FontRenderer textRenderer;
    public static FontRenderer titleRenderer;
    public static Font labelFont;
    public static Font textFont;

    private final int color;
    private final Font font;

    public FontRenderer(int color, Font font) {
        this.color = color;
        this.font = font;
    }

    public static void cinitclone() {
        labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        labelRenderer = new FontRenderer(0xFFFFFF, labelFont);
        textRenderer = new FontRenderer(0xFFFFFF, textFont);
        titleRenderer = new FontRenderer(0xFFDD44, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    }

    public static void clears() {
        labelRenderer = textRenderer = titleRenderer = null;
        labelFont = textFont = null;
    }

    public final void drawText(ScaledGraphics g, String text, int x, int y, int anchor) {
        drawText(g, text, x, y, anchor, font);
    }

    public final void drawText(ScaledGraphics g, String text, int x, int y, int anchor, Font font) {
        int position = anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT;
        g.graphics.setFont(font);
        g.graphics.setColor(color);
        g.graphics.drawString(text, x * ScaledGraphics.scale, y * ScaledGraphics.scale, position | Graphics.TOP);
    }

    public final int getWidth(String text) {
        return font.stringWidth(text);
    }

    /** Breaks text into lines no wider than width, at spaces and line ends. */
    public final Vector split(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            String paragraph = text.substring(start, end < 0 ? text.length() : end);
            String line = "";
            int word = 0;
            while (word < paragraph.length()) {
                int space = paragraph.indexOf(' ', word);
                String next = paragraph.substring(word, space < 0 ? paragraph.length() : space);
                String joined = line.length() == 0 ? next : line + " " + next;
                if (line.length() > 0 && getWidth(joined) > width) {
                    lines.addElement(line);
                    line = next;
                } else {
                    line = joined;
                }
                word = space < 0 ? paragraph.length() : space + 1;
            }
            lines.addElement(line);
            if (end < 0) {
                break;
            }
            start = end + 1;
        }
        return lines;
    }
}
