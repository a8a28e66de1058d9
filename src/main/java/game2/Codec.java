package game2;

import javax.microedition.lcdui.Image;

/** Turns the server's image bytes into images; reset drops the image being built. */
public final class Codec {
    static {
        Static.regClass(63);
        cinitclone();
    }

    /**
     * Set only by cinitclone and nulled by clears. getInstance never recreates it, so after clears
     * it returns null until cinitclone runs again.
     */
    private static Codec instance;

    public static Codec getInstance() {
        return instance;
    }

    /** Nothing is kept between images, so there is nothing to drop. */
    public final void reset() {
    }

    /**
     * Returns null for null data or for bytes the platform cannot decode. Callers must check for a
     * null image, because no exception comes out.
     */
    public static Image decodeImage(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static void cinitclone() {
        instance = new Codec();
    }

    public static void clears() {
        instance = null;
    }
}
