package app.ui;

import javax.microedition.lcdui.Image;

/** Images from their bytes, and the way out of the server. */
public final class Codec {
    private static final Codec instance = new Codec();

    public static Codec getInstance() {
        return instance;
    }

    /** The image of the bytes, null when they are none. */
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

    /** Leaves the server at once: the connection closes and the start screen shows. */
    public final void disconnect() {
        Session.getInstance().close();
        BotState.clear();
        b.main.Screen.startScreen.open();
    }
}
