package app.game;

/**
 * A kind of monster: its number, level, name and base max HP.
 */
public final class MonsterTemplate {
    public int id;
    public int level;
    /**
     * A monster whose max HP is at least 100 times this is marked a boss.
     */
    public int scale;
    public String name;
}
