package unnamed;

/**
 * A monster: its kind (typeId), tier (0 plain, 1 elite, 2 boss, from its hp against its kind's)
 * and place (x, y, also tileX, tileY).
 */
public class Monster extends Inventory {
    public static MonsterTemplate[] templates = new MonsterTemplate[0];
    public int tileX;
    public int tileY;
    public int typeId;
    public int tier;
    public boolean isBoss;
    public boolean affected;
    public boolean vulnerable;
    public boolean exposed;

    public final MonsterTemplate template() {
        return typeId >= 0 && typeId < templates.length && templates[typeId] != null ? templates[typeId] : new MonsterTemplate();
    }
}
