package game2;

/** A kind of monster: its name and the hp of a normal one. */
public final class MonsterTemplate {
    public String name = "";
    /**
     * Zero in the empty template that Monster.getTemplate returns.
     */
    public int baseHp;
}
