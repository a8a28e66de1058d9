package app.effect;

import java.util.Vector;

/**
 * A character on the map: the hero, another player or an NPC (whose id and type are its NPC
 * number). The statics hold the hero, its bag and the mod's settings.
 */
public final class Player {
    static {
        // Registers as class 51 before cinitclone sets the statics.
        Static.regClass(51);
        cinitclone();
    }

    private static Player self;
    /** The hero's bag: InventoryEntry by slot order. */
    public static Vector bag;
    public static int bagSize;

    public static boolean loggedIn;
    public static boolean canEscape;
    public static boolean huntNormal;
    public static boolean huntElite;
    public static boolean huntBoss;
    public static boolean autoSkill;
    public static boolean useEmergency;
    public static boolean allowSkill31;
    public static boolean mode1;
    public static boolean mode2;
    public static boolean autoAssist;
    public static boolean autoPickMonster;
    public static boolean autoCycle;
    public static boolean cycleNearest;
    public static boolean flagAuto;
    public static boolean flagItem;
    public static boolean avoidPlayers;
    public static int hpThreshold;
    public static int mpThreshold;
    public static int hpPercent;
    /** Per look, per part (head, body, leg, wing): the part's frame index, x shift and y shift. */
    public static int[][][] partOffsets;

    public int id;
    public String name = "";
    public int x;
    public int y;
    public int tileX;
    public int tileY;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int petHp;
    public int level;
    public int stage;
    public int region;
    /** 14 and 5: dead or out of the map; 15: not there for now. */
    public int status;
    /** PK flag: 1 and 3 fight, 4 and 5 fight each other. */
    public int type;
    public int leaderId = -1;
    public int followId = -1;
    /** 17 while escorting. */
    public int action;
    public long timeStamp;
    public Job job = new Job();
    public Skill defaultSkill;
    public EntityVector skills = new EntityVector();
    public EntityVector buffs = new EntityVector();
    public Monster pendingMonster;
    public Player targetPlayer;
    public Player target;
    public Player escort;
    public Waypoint pendingItem;
    public HitTarget[] targets;
    public Object shieldEffect;
    public boolean awake = true;
    public Path path = new Path();

    public static void cinitclone() {
        self = new Player();
        bag = new Vector();
        // The free-place count is worked out against this size.
        bagSize = 20;
        loggedIn = false;
        canEscape = false;
        huntNormal = true;
        huntElite = true;
        huntBoss = false;
        autoSkill = true;
        useEmergency = false;
        allowSkill31 = false;
        mode1 = false;
        mode2 = false;
        autoAssist = true;
        autoPickMonster = false;
        autoCycle = true;
        cycleNearest = false;
        flagAuto = false;
        flagItem = false;
        avoidPlayers = true;
        hpThreshold = 50;
        mpThreshold = 30;
        hpPercent = 50;
        // One look with four parts. The head uses frame 0, shifted 6 px left and 46 px down.
        partOffsets = new int[][][] {{{0, -6, 46}, {1, -8, 34}, {2, -7, 20}, {3, -12, 38}}};
    }

    public static void clears() {
        self = null;
        bag = null;
        partOffsets = null;
    }

    public static Player localPlayer() {
        return self;
    }

    /** A new hero, in place of the last one. */
    public static Player createHero() {
        // Callers holding the old hero keep the old object.
        self = new Player();
        return self;
    }

    /** Puts the character at (x, y) under all the names of its position. */
    public final void place(int x, int y) {
        // x equals tileX and y equals tileY after every placement.
        this.x = tileX = x;
        this.y = tileY = y;
    }

    /** Walks the hero to (x, y), kept inside the map. */
    public static void moveTo(int x, int y) {
        // Clamped to 0..width and 0..baseY, edges included. The hero is placed locally before the
        // move is sent.
        if (x < 0) {
            x = 0;
        }
        if (x > GameState.width) {
            x = GameState.width;
        }
        if (y < 0) {
            y = 0;
        }
        if (y > GameState.baseY) {
            y = GameState.baseY;
        }
        self.place(x, y);
        ActionSender.instance().sendMove(x, y);
    }

    /** Starts the walk to (x, y); false when the point is off the map. */
    public static boolean canReach(int x, int y) {
        // Unlike moveTo, this refuses a point off the map instead of clamping it. The edges count
        // as on the map.
        if (x < 0 || x > GameState.width || y < 0 || y > GameState.baseY) {
            return false;
        }
        moveTo(x, y);
        return true;
    }

    public static InventoryEntry findItemSlot(int itemId) {
        for (int i = 0; i < bag.size(); i++) {
            InventoryEntry entry = (InventoryEntry) bag.elementAt(i);
            // Returns the first match in slot order.
            if (entry.itemId == itemId) {
                return entry;
            }
        }
        return null;
    }

    /** The bag slot that holds the item, or -1. */
    public static int bagSlot(int itemId) {
        InventoryEntry entry = findItemSlot(itemId);
        return entry == null ? -1 : entry.slot;
    }

    /** Whether the bag holds the item. */
    public static boolean hasItem(int itemId) {
        return findItemSlot(itemId) != null;
    }

    /** Free places in the bag. */
    public static int countItems() {
        // Goes below 0 if the bag holds more entries than bagSize.
        return bagSize - bag.size();
    }

    /** The hero's health in tenths. */
    public static int getDangerLevel() {
        // Rounded down: 35 of 100 health gives 3. A maxHp of 0 or less reads as full, 10.
        return self.maxHp <= 0 ? 10 : self.hp * 10 / self.maxHp;
    }

    public final Skill getSkill(int skillId) {
        for (int i = 0; i < skills.size(); i++) {
            Skill skill = (Skill) skills.elementAt(i);
            // Returns the first skill with that template id, or null.
            if (skill.template.id == skillId) {
                return skill;
            }
        }
        return null;
    }

    public final int getPathFlags() {
        // The class id doubles as the flags for the chain effect.
        return job.classId;
    }

    public final int halfWidth() {
        return 12;
    }

    public final int halfHeight() {
        return 20;
    }

    /** Plays the skill on the key: a flash from the hero to the target it goes at. */
    public final void useSkill(int key, int direction) {
        EntityVector path = new EntityVector();
        // A monster target wins over a player target. With neither, nothing is drawn.
        if (pendingMonster != null) {
            path.addElement(new Point(pendingMonster.x, pendingMonster.y));
        } else if (targetPlayer != null) {
            path.addElement(new Point(targetPlayer.x, targetPlayer.y));
        }
        if (path.size() > 0) {
            ChainEffect.spawn(path, new Point(x, y), getPathFlags());
        }
    }

    public final void useItem(int itemId) {
        ActionSender.instance().useItem(itemId);
    }

    public final SpriteFrame loadFrame(byte index) {
        SpriteFrame frame = new SpriteFrame(12, 12);
        // Replaces whatever frame was stored at that index.
        GameCore.spriteFrames[index] = frame;
        return frame;
    }
}
