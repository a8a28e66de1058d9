package app.game2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font of the screens, in the device's own typeface (the game's bitmap fonts are missing art):
 * anchor 0 puts the text's left end at x, 2 its middle, any other its right end.
 */
public final class Mission {
    static {
        // Registers with the class table, then makes the three fonts and colour pairs.
        Static.regClass(24);
        cinitclone();
    }

    public static Mission hintFont;
    public static Mission textFont;
    public static Mission titleFont;
    public static int[] hintColors;
    public static int[] textColors;

    private final Font font;
    private final int color;

    private Mission(int style, int size, int color) {
        font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final void drawText(ScaledGraphics g, String text, int x, int y, int anchor) {
        // One colour means no shadow.
        drawText(g, text, x, y, anchor, new int[] {color});
    }

    /** Draws in the first colour, over a shadow in the second if there is one. */
    public final void drawText(ScaledGraphics g, String text, int x, int y, int anchor, int[] colors) {
        // With anchor 2, a text 60 wide at x 100 starts at 70; any anchor but 0 or 2 right-aligns
        // it.
        int left = anchor == 0 ? x : anchor == 2 ? x - measure(text) / 2 : x - measure(text);
        Graphics graphics = g.graphics;
        graphics.setFont(font);
        // The shadow is drawn first, one unit down and right, so the text covers it.
        if (colors.length > 1) {
            graphics.setColor(colors[1]);
            // Coordinates are multiplied by the scale to reach device pixels.
            graphics.drawString(text, (left + 1) * ScaledGraphics.scale, (y + 1) * ScaledGraphics.scale, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(colors[0]);
        graphics.drawString(text, left * ScaledGraphics.scale, y * ScaledGraphics.scale, Graphics.TOP | Graphics.LEFT);
    }

    public final int measure(String text) {
        return font.stringWidth(text);
    }

    public static void cinitclone() {
        hintFont = new Mission(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
        textFont = new Mission(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 0xffffff);
        titleFont = new Mission(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xffe080);
        // The second colour of each pair is the black shadow.
        hintColors = new int[] {0xffff80, 0x000000};
        textColors = new int[] {0xd0e8ff, 0x000000};
    }

    public static void clears() {
        hintFont = textFont = titleFont = null;
        hintColors = textColors = null;
    }
}
