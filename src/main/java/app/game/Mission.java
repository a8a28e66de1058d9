/*
 * Holds the screens' shared text styles: three TextCodec styles, each built once from a MIDP font
 * size, a font style and an RGB colour, plus two plain colours.
 */
package app.game;

import javax.microedition.lcdui.Font;

/**
 * The fonts and colours of the screens' texts.
 */
public final class Mission {
    public static final TextCodec tinyFont = new TextCodec(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static final TextCodec smallFont = new TextCodec(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static final TextCodec boldFont = new TextCodec(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xFFE080);
    public static final int infoColor = 0xFFFF00;
    public static final int outlineColor = 0xC8C8C8;
}
