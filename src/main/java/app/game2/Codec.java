package app.game2;

import javax.microedition.lcdui.Image;

/** Images from their file bytes (PNG). */
public final class Codec {
    private Codec() {
    }

    /** The image, or null for no bytes or bytes that are no image. */
    public static Image decodeImage(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return Image.createImage(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
