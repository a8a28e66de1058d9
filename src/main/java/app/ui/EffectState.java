package app.ui;

import javax.microedition.lcdui.Image;

/** An effect's image and when it was asked for and last drawn. */
public final class EffectState {
    public Image image;
    /**
     * The request time is kept apart from the last draw time.
     */
    public long requestedAt;
    public long lastUsed;
}
