/*
 * Five shared TextFont instances, built once, that the screens draw their text with. Each takes a
 * number and a 24-bit RGB colour, and nameFont is the only one given 1.
 */
package app.ui;

/** The screens' text styles. */
public final class Mission {
    public static TextFont hudFont = new TextFont(0, 0xffffff);
    public static TextFont hudShadowFont = new TextFont(0, 0x000000);
    public static TextFont nameFont = new TextFont(1, 0xffff80);
    public static TextFont infoFont = new TextFont(0, 0xffffff);
    public static TextFont infoShadowFont = new TextFont(0, 0x303030);
}
