package unnamed;

import javax.microedition.lcdui.Image;

/** An effect's image and when it was asked for and last drawn. */
public final class EffectData {
    public Image image;
    public long lastRequest;
    public long lastUsed;
}
