package app.ui;

/**
 * A kind of skill: its number, its kind (1 and 3 attack, 2 buff, 4 revive; type is the same) and
 * the buff it gives (effectId is the same).
 */
public final class Sprite {
    public int id;
    public int type;
    public int kind;
    public int effectId;
    public int buffId;
    public String name;
    public int rangeX;
    public int rangeY;
    public int maxTargets;
    public int cooldown;
    public int mpCost;
    /** The icon; missing art, so a blank image. */
    public Object image;
}
