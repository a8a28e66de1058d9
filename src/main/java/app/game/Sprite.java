package app.game;

import javax.microedition.lcdui.Image;

/**
 * A skill's kind: its number (an index into the skill key tables), type (1 and 3 attack, 2 buff,
 * 4 revive), the buff it gives and its icon.
 */
public final class Sprite {
    /**
     * This is an index into the skill key tables, so it must stay within their bounds.
     */
    public int id;
    public int type;
    public int buffId;
    public Image image;
}
