package game2;

/** A monster, by the client's name; skills holds the monster kinds by number. */
public class SkillTable extends Inventory {
    static {
        Static.regClass(7);
        cinitclone();
    }

    public static MonsterTemplate[] skills;

    public static void cinitclone() {
        // Starts empty, so Monster.getTemplate gives the empty template until it is filled.
        skills = new MonsterTemplate[0];
    }

    public static void clears() {
        skills = null;
    }
}
