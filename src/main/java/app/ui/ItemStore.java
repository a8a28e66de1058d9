package app.ui;

/**
 * A character as the bot sees it; the hero is one too. Its fields under Player's names are kept
 * equal: status = type, pkMode = camp, duelId = partyId, enemyId = allyId, charId = id,
 * effects = buffs. The statics are the mod's switches and the hero's bag.
 */
public class ItemStore extends Player {
    /**
     * newSelf replaces this object, so fetch getSelf again rather than keep an old hero.
     */
    private static ItemStore self = new ItemStore();

    public static boolean huntNormal = true;
    public static boolean huntElite;
    public static boolean huntLeader;
    public static boolean avoidPlayers;
    public static boolean autoChangeZone = true;
    public static boolean autoRevive;
    public static boolean seekSpecialMobs;
    public static boolean autoSkill = true;
    public static boolean autoBuff;
    public static boolean allowBuff31;
    public static boolean hpThresholdEnabled;
    public static boolean autoPotion;
    /** The hero is down and may be brought back. */
    public static boolean reviveReady;
    public static int hpThresholdPercent = 50;
    public static int bagSize;

    /** 0 peace, 1 and 3 fight, 4 and 5 sides. */
    public int pkMode;
    public int duelId = -1;
    public int enemyId = -1;
    public int charId;
    public int mapId;
    public int level;
    public int status;
    public int pkPoint;
    public long energy;
    public boolean isAlive = true;
    public Object mount;
    public String name = "";
    /**
     * Initialised from Player's buffs after the superclass is built, so both names refer to the
     * same list.
     */
    public java.util.Vector effects = buffs;
    public CharClass charClass = new CharClass();
    public Skill selectedSkill;
    public SkillTable mobFocus;
    public ItemStore charFocus;
    public GroundItem itemFocus;
    public ActionTarget[] attackTargets;
    /** 0 faces right, 1 left. */
    public int direction;

    public static ItemStore getSelf() {
        return self;
    }

    /** A new hero, when a character enters the world. */
    static ItemStore newSelf() {
        self = new ItemStore();
        return self;
    }

    /** Fills the id and the server's type and status under all their names. */
    public final void set(int id, int type, int status) {
        // Chained assignments keep both sets of names equal. The server's type goes to camp and
        // pkMode, and its status goes to Player's type and to status.
        this.id = charId = id;
        camp = pkMode = type;
        this.type = this.status = status;
    }

    /** Moves the hero and tells the server. */
    public static void teleportTo(int x, int y) {
        // Facing changes only on a sideways move: 1 when moving left, 0 when moving right. A
        // purely vertical move keeps the old facing.
        if (x != self.x) {
            self.direction = x < self.x ? 1 : 0;
        }
        // The local position changes before the server is told.
        self.x = x;
        self.y = y;
        Network.getInstance().move(x, y);
    }

    /** Moves the hero when the spot lies on the map. */
    public static boolean tryMoveTo(int x, int y) {
        // x must lie in 0..width and y must not be negative; otherwise nothing moves and nothing
        // is sent.
        if (x < 0 || y < 0 || x > MapState.width) {
            return false;
        }
        teleportTo(x, y);
        return true;
    }

    public static boolean hasItem(int itemId) {
        return findItemIndex(itemId) >= 0;
    }

    /** The bag slot holding the item, -1 when none does. */
    public static int findItemIndex(int itemId) {
        Item item = findItem(itemId);
        return item != null ? item.index : -1;
    }

    public static Item findItem(int itemId) {
        // Empty slots are null and skipped; the first slot holding the id wins.
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].id == itemId) {
                return bag[i];
            }
        }
        return null;
    }

    public static int getFreeSlots() {
        // bagSize counts the usable slots and each filled entry takes one. For example, size 20
        // with 5 filled gives 15.
        int free = bagSize;
        for (int i = 0; i < bag.length; i++) {
            free -= bag[i] != null ? 1 : 0;
        }
        return free;
    }

    /** The healing potions in the bag. */
    public static int getBuffCount() {
        return countItem(16);
    }

    /** The hero's skill of that kind, null when not learned. */
    public final Skill getSkill(Sprite kind) {
        // A null kind gives null instead of failing.
        return kind != null ? findSkill(kind.id) : null;
    }

    public final Skill findSkill(int skillId) {
        // Matches on the skill's sprite id; the first match is returned.
        for (int i = 0; i < skills.size(); i++) {
            Skill skill = (Skill) skills.elementAt(i);
            if (skill.sprite.id == skillId) {
                return skill;
            }
        }
        return null;
    }

    public final int getDirection() {
        return direction;
    }

    public final int getWidth() {
        return 24;
    }

    public final int getHeight() {
        return 40;
    }

    /** Plays the skill's effect on the hero. */
    public final void showSkillEffect(int effectId, int loops) {
        // The offset of 20 is half of getHeight's 40. The count passed on is loops + 1, so loops 0
        // passes 1.
        AutoEffect.spawn((short) effectId, x, y - 20, (byte) (loops + 1), (short) 2, direction);
    }
}
