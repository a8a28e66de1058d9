package app.ui;

/**
 * A kind of skill: its number, its type (1 and 3 attack, 2 buff, 4 revive) and the buff it gives
 * (effectId).
 */
public final class Sprite {
    public int id;
    public int type;
    /**
     * Used by buff skills (type 2), as the class comment describes.
     */
    public int effectId;
    public String name;
    public int rangeX;
    public int rangeY;
    public int maxTargets;
    public int cooldown;
    public int mpCost;
    /** The icon; missing art, so a blank image. */
    public Object image;
}
