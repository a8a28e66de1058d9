package game2;

/** A monster of the map, by the bots' name: tier 0 normal, 1 elite, 2 boss. */
public class Monster extends SkillTable {
    public int tier;
    public int templateId;
    public int spawnX;
    public int spawnY;
    public boolean isSpecial;
    public boolean stunned;
    public boolean canBleed;
    public boolean canFreeze;

    public final MonsterTemplate getTemplate() {
        // An id out of range, or a kind not yet filled in, gives a fresh empty template (name "",
        // baseHp 0), never null.
        return templateId >= 0 && templateId < skills.length && skills[templateId] != null ? skills[templateId] : new MonsterTemplate();
    }

    /** Fills what the server tells of it. */
    public final void set(int px, int py, int hp, int maxHp, int state) {
        setPosition(px, py);
        this.hp = hp;
        this.maxHp = maxHp;
        status = state;
    }
}
