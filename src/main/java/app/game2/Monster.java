package app.game2;

/** A monster of the map: its kind, how strong it is, where it is drawn. */
public class Monster extends Hero {
    static {
        // Registers under id 7 and then sets the statics, so templates is an empty table, not
        // null, once the class is loaded.
        Static.regClass(7);
        cinitclone();
    }

    /** A kind of monster. */
    public static final class Template {
        public String name;
        public int maxHp;
    }

    public static Template[] templates;

    public boolean boss;
    public boolean freezeFlag;
    public boolean stunFlag;
    public boolean screenFlag;
    /** 0 normal, 1 elite, 2 leader, 3 other. */
    public int tier;
    public int typeId;
    public int screenX;
    public int screenY;

    /**
     * Hero's placement runs first; screenX and screenY then follow every placement.
     */
    public void place(int x, int y) {
        super.place(x, y);
        screenX = x;
        screenY = y;
    }

    /** Sets the health. */
    public final void setHp(int hp) {
        this.hp = hp;
    }

    public final Template template() {
        // An id outside the table, or an empty entry, gives a fresh blank Template whose name is
        // null.
        return typeId >= 0 && typeId < templates.length && templates[typeId] != null ? templates[typeId] : new Template();
    }

    public static void cinitclone() {
        templates = new Template[0];
    }

    public static void clears() {
        templates = null;
    }
}
