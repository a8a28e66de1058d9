package unnamed;

/** A monster kind: its name and the hp of a plain one. */
public final class MonsterTemplate {
    public String name;
    public int baseLevel;
}
