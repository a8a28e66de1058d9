package app.game2;

import javax.microedition.lcdui.Image;

/** The icon sheet (missing art: a blank placeholder). */
public final class Images {
    static {
        // Registers with the class table, then makes the icon sheet.
        Static.regClass(5);
        cinitclone();
    }

    public static Image iconSheet;

    public static void cinitclone() {
        // A blank mutable 18 by 18 image.
        iconSheet = Image.createImage(18, 18);
    }

    public static void clears() {
        iconSheet = null;
    }
}
