package app.game2;

import javax.microedition.lcdui.Image;

/** An effect's image. */
public final class EffectData {
    public Image image;
    public long requestTime;
    public long lastUsed;
}
