package game2;

/**
 * The bots' name for a character of the world; it is the same object the rest of the client
 * calls Inventory, with the bots' fields beside it.
 */
public class Player extends Inventory {
    public static boolean autoChangeZone;
    public static boolean autoRevive;
    public static boolean avoidPlayers;
    public static boolean healOnLowHp;
    public static boolean huntRareTargets;
    public static boolean useAllSkills;
    public static boolean useBuffs;
    public static boolean useSkill31;
    /**
     * Percent of max hp, 50 by default.
     */
    public static int healHpPercent = 50;

    public int level;
    public int power;
    public int pkPoints;
    public long experience;
    public boolean active = true;
    public Object activeEffect;
    public CharClass charClass = new CharClass();
    public Skill defaultSkill;
    public Monster targetMonster;
    public Player targetPlayer;
    public Item targetItem;
    public Candidate[] attackCandidates;

    public static Player myPlayer() {
        return getSelf();
    }

    /** Fills what the server tells of a character. */
    public final void set(int hp, int maxHp, int pk, int state) {
        this.hp = hp;
        this.maxHp = maxHp;
        pkMode = pk;
        status = state;
    }

    /** Walks there unless the spot is off the map. */
    public static boolean tryMoveTo(int px, int py) {
        // x must lie in 0..MapState.width inclusive and y be at least 0; otherwise nothing moves.
        if (px < 0 || px > MapState.width || py < 0) {
            return false;
        }
        moveTo(px, py);
        return true;
    }

    public static boolean hasItem(int template) {
        return findItem(template) != null;
    }

    public static int freeSlotCount() {
        return bagSize - bag.size();
    }

    public final Skill findSkill(int template) {
        // The first skill whose template id matches; null when none does.
        for (int i = 0; i < skills.size(); i++) {
            Skill skill = (Skill) skills.elementAt(i);
            if (skill.template.id == template) {
                return skill;
            }
        }
        return null;
    }

    public final int getWidth() {
        return 20;
    }

    public final int getHeight() {
        return 40;
    }

    /** 1 facing right, -1 facing left: towards the targeted monster. */
    public final int getFacing() {
        // No target, or a monster at the same x, counts as facing right, so getFacing is never 0.
        return targetMonster != null && targetMonster.x < x ? -1 : 1;
    }

    public final void startSkillEffect(Object effect, int direction) {
        // direction is passed on as given; getFacing gives 1 or -1.
        castSkill(effect, direction);
    }
}
