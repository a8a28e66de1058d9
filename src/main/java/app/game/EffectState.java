package app.game;

import javax.microedition.lcdui.Image;

/**
 * An effect's image, and when it was asked for and last used.
 */
public final class EffectState {
    public Image data;
    /**
     * loadTime and lastUsed are tracked separately for each image.
     */
    public long loadTime;
    public long lastUsed;
}
