/*
 * Shared fonts and two-entry colour arrays for the screens; the soft keys and the server line use
 * bodyFont with textColors, the account line titleFont.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** The fonts and text colours of the screens. */
public final class Mission {
    public static TextFont titleFont = new TextFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFF99);
    public static TextFont bodyFont = new TextFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    public static TextFont infoFont = new TextFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    public static TextFont textFont = new TextFont(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 0xFFFFFF);
    public static int[] infoColors = {0xFFFF00, 0x000000};
    public static int[] textColors = {0xDDDDDD, 0x000000};
}
