package app.effect;

/**
 * A monster on the map. maxHp is its full health; mapX and mapY its home position.
 */
public final class Monster {
    static {
        // Registers as class 7 before cinitclone sets the statics.
        Static.regClass(7);
        cinitclone();
    }

    public static MonsterTemplate[] templates;

    public int serverId;
    public int typeId;
    public int x;
    public int y;
    public int mapX;
    public int mapY;
    public int hp;
    public int maxHp;
    /** 0 dead, 1 not yet there; anything else can be fought. */
    public int state;
    /** 0 normal, 1 elite (10 times the health), 2 boss (100 times), 3 tracked. */
    public int stage;
    public boolean elite;
    public boolean hasFreeze;
    public boolean hasPoison;
    public boolean hasSlow;

    public static void cinitclone() {
        // Starts empty, so every typeId is out of range until the table is filled.
        templates = new MonsterTemplate[0];
    }

    public static void clears() {
        templates = null;
    }

    /**
     * Has no bounds check; PlayScreen checks typeId against templates.length itself.
     */
    public final MonsterTemplate getInfo() {
        return templates[typeId];
    }
}
