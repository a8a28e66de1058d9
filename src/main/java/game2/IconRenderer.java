package game2;

/** Draws a skill icon: the art is missing, so a plain square with the icon number's colour. */
public final class IconRenderer {
    public static void draw(ScaledGraphics g, int icon, int x, int y, int transform, int anchor) {
        int left = anchor == Anchors.center ? x - 9 : x;
        int top = anchor == Anchors.center ? y - 9 : y;
        // Icon 1 gives 0x406080 + 0x1F3D = 0x407FBD. The modulo keeps the sum within 0xFFFFFF for
        // icons of 0 or more.
        g.setColor(0x406080 + (icon * 0x1F3D) % 0x3F3F3F);
        g.fillRect(left, top, 18, 18);
        g.setColor(0xFFFFFF);
        // A width of 17 outlines the same 18 pixels that the fill covers.
        g.drawRect(left, top, 17, 17);
    }
}
