package app.ui;

/** A monster as the bot sees it, with its kind in the table of monster kinds. */
public class SkillTable extends Monster {
    public static MobTemplate[] entries = new MobTemplate[0];

    public boolean isBoss;
    public boolean isHeld;
    public boolean isBurning;
    public boolean isFrozen;
    /** The server's state: 0 dead, 1 not to be hit, 2 alive. */
    public int status;
    /** 0 normal, 1 elite, 2 leader, 3 left alone. */
    public int rank;
    public int templateId;
    public int spawnX;
    public int spawnY;
    public int mobId;

    /**
     * An id that is negative, out of range or unfilled gives a fresh blank MobTemplate, never
     * null. Changes to that blank are not kept in entries.
     */
    public final MobTemplate getTemplate() {
        return templateId >= 0 && templateId < entries.length && entries[templateId] != null ? entries[templateId] : new MobTemplate();
    }
}
