package app.effect;

/**
 * A kind of monster.
 */
public final class MonsterTemplate {
    /**
     * Drawn above each monster of this kind on the play screen.
     */
    public String name;
    public int baseHp;
}
