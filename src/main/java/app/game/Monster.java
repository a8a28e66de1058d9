package app.game;

/**
 * A monster of the map. Its several names for one value (x, posX, worldX; hp, health; state,
 * status; boss, isBoss; typeId, templateId) are set together by place and setHp.
 */
public final class Monster {
    /** The monster kinds by number; skills is the same table. */
    public static MonsterTemplate[] templates = new MonsterTemplate[0];
    public static MonsterTemplate[] skills = templates;

    public int id;
    public int typeId, templateId;
    public int x, y, posX, posY, worldX, worldY;
    public int hp, health, maxHp;
    public int level;
    /** 0 and 1 dead. */
    public int state, status;
    /** 0 normal, 1 elite (10x), 2 boss (100x), 3 never skipped. */
    public int tier;
    public boolean boss, isBoss;
    public boolean canSlow, canStun, hasDebuff;

    public void place(int x, int y) {
        this.x = posX = worldX = x;
        this.y = posY = worldY = y;
    }

    public void setHp(int hp, int maxHp, int state) {
        this.hp = health = hp;
        this.maxHp = maxHp;
        this.state = status = state;
    }

    public void setKind(int kind) {
        typeId = templateId = kind;
        MonsterTemplate template = template();
        level = template == null ? 0 : template.level;
    }

    public MonsterTemplate template() {
        return typeId >= 0 && typeId < templates.length ? templates[typeId] : null;
    }

    public MonsterTemplate getTemplate() {
        return template();
    }

    public static void setTemplates(MonsterTemplate[] kinds) {
        templates = skills = kinds;
    }

    /** The first living monster of the map whose kind has that level, or null. */
    public static Monster findByLevel(int level) {
        for (int i = 0; i < Alerts.monsterList.size(); i++) {
            Monster monster = (Monster) Alerts.monsterList.elementAt(i);
            if (monster.level == level && monster.hp > 0) {
                return monster;
            }
        }
        return null;
    }
}
