package app.game2;

/** A skill's icon and kind (2 is a buff), its number and the effect it puts on. */
public final class Sprite {
    public int icon;
    public int type;
    public int id;
    public int effectId;
}
