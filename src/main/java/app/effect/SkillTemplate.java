package app.effect;

/**
 * A kind of skill. kind 1 and 3 attack, 2 is a buff (whose effect is buffId), 4 revives.
 */
public final class SkillTemplate {
    public int id;
    public int kind;
    /**
     * Read only when kind is 2.
     */
    public int buffId;
    public int rangeX;
    public int rangeY;
    public int maxTargets;
    public int cooldown;
    public int manaCost;
    public String name;
}
