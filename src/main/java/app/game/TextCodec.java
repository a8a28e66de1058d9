package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font of the game: draws and measures text in its size, style and colour. Its decodeLines
 * splits a text block into lines; coded game texts stay as they come.
 */
public final class TextCodec {
    static {
        // The fonts are built as soon as the class loads. Because of that, primary is already set
        // when SpeechEntry's field reads it as its default.
        Static.regClass(24);
        cinitclone();
    }

    public static TextCodec primary;
    public static TextCodec secondary;
    public static TextCodec defaultColor;

    private final Font font;
    private final int color;

    public TextCodec(int size, int style, int color) {
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public int measure(String s) {
        return font.stringWidth(s);
    }

    public int height() {
        return font.getHeight();
    }

    public void draw(ScaledGraphics g, String s, int x, int y, int anchor) {
        drawStringColored(g, s, x, y, anchor, color);
    }

    public void drawString(ScaledGraphics g, String s, int x, int y, int anchor) {
        drawStringColored(g, s, x, y, anchor, color);
    }

    /** Anchor 0 left, 1 right, 2 centred on x; y is the top. */
    public void drawStringColored(ScaledGraphics g, String s, int x, int y, int anchor, int rgb) {
        if (s == null) {
            return;
        }
        // Any anchor other than 1 or 2 draws left-aligned, and y is always the top edge.
        int align = anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT;
        g.graphics.setFont(font);
        g.graphics.setColor(rgb);
        // Positions are logical and get multiplied by the scale here, but the font itself is not
        // scaled.
        g.graphics.drawString(s, x * ScaledGraphics.scale, y * ScaledGraphics.scale, align | Graphics.TOP);
    }

    /** The lines of a text block, split at line ends; the key is the block's coding, left as it is. */
    public String[] decodeLines(String data, int key) {
        java.util.Vector lines = new java.util.Vector();
        int start = 0;
        // Lines are split only at '\n', so a '\r' stays in its line. Example: "a\nb\n" gives "a",
        // "b" and "". An empty text gives one empty line, and a null data throws.
        for (int end = data.indexOf('\n'); end >= 0; end = data.indexOf('\n', start)) {
            lines.addElement(data.substring(start, end));
            start = end + 1;
        }
        lines.addElement(data.substring(start));
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static void cinitclone() {
        primary = new TextCodec(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
        secondary = new TextCodec(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xD0D0D0);
        defaultColor = new TextCodec(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFF80);
    }

    /**
     * After this, a new SpeechEntry gets a null default font until cinitclone runs again.
     */
    public static void clears() {
        primary = null;
        secondary = null;
        defaultColor = null;
    }
}
