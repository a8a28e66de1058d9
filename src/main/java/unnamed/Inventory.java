package unnamed;

/**
 * An actor on the map (a character, an NPC, a monster) and, as the hero, the player's own with
 * the bag and the bot options. x, y are its place, state its status (14 dead), type its fight
 * mode (3 fights everyone), teamId its leader's id.
 */
public class Inventory {
    private static Inventory hero = new Inventory();
    /** The bag: ItemSlot by slot, null for an empty one. */
    static ItemSlot[] bag = new ItemSlot[0];

    public static boolean allowSkill31;
    public static boolean autoAssist;
    public static boolean autoCycle = true;
    public static boolean autoLoot;
    public static boolean autoUse = true;
    public static boolean avoidPlayers;
    public static boolean chainSkill = true;
    public static boolean inMenu = true;
    public static boolean lootParty;
    public static boolean lootSelf;
    public static boolean returnWhenLow;
    public static boolean shouldReset = true;
    public static boolean skillsEnabled = true;
    public static boolean useBurst;
    public static boolean useEmergency;
    public static boolean useOrb;
    public static int emergencyPct = 30;
    public static int hpRatioPct = 50;
    public static int mpRatioPct = 30;
    /** The bots' target filter: plain monsters, elites, bosses. */
    public static boolean fightPlain = true;
    public static boolean fightElite = true;
    public static boolean fightBoss;
    /** Per layer (head, body, leg, wing): the piece, x shift, height. */
    public static int[][][] frameIndexes = {{{0, 0, 34}, {1, 0, 22}, {2, 0, 10}, {3, -8, 26}}};

    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int x;
    public int y;
    public int id;
    public int state;
    public int type;
    public int teamId = -1;
    public int allyId = -1;
    public int energy;
    public int level;
    public int mapId;
    public int mode;
    public int quickResetCount = 1;
    public int progress;
    public long sessionId;
    public String name = "";
    public boolean ready;
    public Object summon;
    public ClassInfo classInfo = new ClassInfo();
    public CooldownIcon defaultSkill;
    public ObjectList skills = new ObjectList();
    public ObjectList buffs = new ObjectList();
    public Item[] items = new Item[0];
    public Rotation rotation = new Rotation();
    public Inventory target;
    public Inventory targetPlayer;
    public Inventory pickedTarget;
    public Monster targetMob;
    public Item pickingItem;
    public SkillSlot[] skillSlots;
    /** The last skill cast and when, for the game screen. */
    CooldownIcon lastCast;
    long lastCastTime;

    public static Inventory getPlayer() {
        return hero;
    }

    /** A new hero (a new character entered the world). */
    static Inventory newHero() {
        hero = new Inventory();
        return hero;
    }

    final void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    final boolean isDead() {
        return hp <= 0 || state == 14;
    }

    // ---- The bag. ----

    public static ItemSlot findItemSlot(int item) {
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].template.id == item) {
                return bag[i];
            }
        }
        return null;
    }

    /** The bag slot of the item, or -1. */
    public static int findItemIndex(int item) {
        ItemSlot slot = findItemSlot(item);
        return slot == null ? -1 : slot.index;
    }

    public static boolean hasSkill(int item) {
        return findItemIndex(item) >= 0;
    }

    public static int countItem(int item) {
        int n = 0;
        for (int i = 0; i < bag.length; i++) {
            n += bag[i] != null && bag[i].template.id == item ? bag[i].count : 0;
        }
        return n;
    }

    /** The hp and mp potions in the bag. */
    public static int getSupplyCount() {
        return countItem(16) + countItem(17);
    }

    public static int partySize() {
        return Actions.invites.size();
    }

    // ---- Moving. ----

    /** Moves there if it is on the map; false if not. */
    public static boolean canMoveTo(int x, int y) {
        if (x < 0 || y < 0 || x > Battle.mapWidth || y > Battle.groundY) {
            return false;
        }
        setPosition(x, y);
        return true;
    }

    public static void setPosition(int x, int y) {
        hero.moveTo(x, y);
        ActionSender.getInstance().sendMove(x, y);
    }

    public static SpriteData spriteSetFor(byte icon) {
        return Actions.spriteSets[(icon & 255) % Actions.spriteSets.length];
    }

    // ---- The hero's skills. ----

    /** The hero's skill of that number, or null. */
    public final CooldownIcon findSkill(int skill) {
        for (int i = 0; i < skills.size(); i++) {
            CooldownIcon icon = (CooldownIcon) skills.elementAt(i);
            if (icon.model.id == skill) {
                return icon;
            }
        }
        return null;
    }

    /** The colour of the hero's lightning, from its class. */
    public final int effectSeed() {
        return 0x8090F0 ^ (classInfo.jobId * 0x1F3050 & 0x7F7F7F);
    }

    public final void castSkill(CooldownIcon skill, int direction) {
        lastCast = skill;
        lastCastTime = System.currentTimeMillis();
    }

    /** 16 drinks an hp potion, 17 an mp potion, if the bag has one. */
    public final void pressKey(int item) {
        int slot = findItemIndex(item);
        if (slot >= 0) {
            ActionSender.getInstance().sendUseItem(slot);
        }
    }

    public final int halfWidth() {
        return 10;
    }

    public final int halfHeight() {
        return 20;
    }
}
