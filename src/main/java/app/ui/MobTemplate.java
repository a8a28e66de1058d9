package app.ui;

/** A kind of monster. */
public final class MobTemplate {
    public String name;
    public int baseHp;
}
