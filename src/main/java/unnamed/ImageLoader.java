package unnamed;

import javax.microedition.lcdui.Image;

/** Makes images from bytes. */
public final class ImageLoader {
    private static ImageLoader instance;

    public static ImageLoader instance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** null for null or bytes that are no image. */
    public static Image decode(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** Frees the memory of images no longer drawn. */
    public final void flush() {
        AutoEffect.purgeData();
        System.gc();
    }
}
