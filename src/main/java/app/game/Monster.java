package app.game;

/**
 * A monster of the map: its kind, place, health and state, set by setKind, place and setHp.
 */
public final class Monster {
    /** The monster kinds by number. */
    public static MonsterTemplate[] templates = new MonsterTemplate[0];

    public int id;
    public int typeId;
    public int x, y;
    public int hp, maxHp;
    public int level;
    /** 0 and 1 dead. */
    public int status;
    /** 0 normal, 1 elite (10x), 2 boss (100x), 3 never skipped. */
    public int tier;
    public boolean boss;
    public boolean canSlow, canStun, hasDebuff;

    public void place(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setHp(int hp, int maxHp, int state) {
        this.hp = hp;
        this.maxHp = maxHp;
        this.status = state;
    }

    public void setKind(int kind) {
        typeId = kind;
        MonsterTemplate template = template();
        // A kind outside the table gives level 0, so findByLevel(0) also matches such monsters.
        level = template == null ? 0 : template.level;
    }

    public MonsterTemplate template() {
        // Numbers outside the table give null.
        return typeId >= 0 && typeId < templates.length ? templates[typeId] : null;
    }

    /**
     * This replaces the table; a monster's level changes only when setKind runs again.
     */
    public static void setTemplates(MonsterTemplate[] kinds) {
        templates = kinds;
    }

    /** The first living monster of the map whose kind has that level, or null. */
    public static Monster findByLevel(int level) {
        for (int i = 0; i < Alerts.monsterList.size(); i++) {
            Monster monster = (Monster) Alerts.monsterList.elementAt(i);
            // Living here means hp above 0, whatever the status.
            if (monster.level == level && monster.hp > 0) {
                return monster;
            }
        }
        return null;
    }
}
