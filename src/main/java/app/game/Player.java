package app.game;

/**
 * A character of the map: the hero (current) or another player or NPC. The statics are the
 * hero's bag queries, moves and the mod's play settings.
 */
public final class Player {
    static {
        // The class is registered before its statics are set.
        Static.regClass(51);
        cinitclone();
    }

    /**
     * Null after clears; every static bag query and move then fails until a new hero is created.
     */
    private static Player hero;

    // ---- The mod's play settings. ----
    public static boolean anyZone, attackA, attackB, attackC;
    public static boolean autoBuyPotion, autoCombineStones, autoCycle, autoHpPotion, autoMpPotion;
    public static boolean autoNextMap, autoPotion, autoRefineHigh, autoRefineMid, autoResetPosition, autoReturnToBuy;
    public static boolean hasCycle, hasSkillReady, lockEnabled, pendingRevive, pkEnabled, ready, strictOptions, syncGroup;
    public static boolean pickBooks, pickEquips, pickEventItems, pickLowestHp, pickMaterials, pickOthers, pickPotions;
    public static boolean pickStones, pickUpDrops, pickYen;
    public static boolean usePotion, useSkillA, useSkillB, useSkillC, useSkills;
    public static int hpPercent, hpPotionPercent, hpThreshold, minEquipLevel, minPotionLevel, minStoneLevel;
    public static int mpPercent, mpPotionPercent, potionLevel, stoneLevels;
    /** Per pose, per part (head, body, leg, weapon): frame, x offset, y offset. */
    public static int[][][] partOffsets;

    // ---- A character. ----
    public int id;
    public String name = "";
    public int x, y, hp, maxHp, mp, maxMp, level, yen, xu, luong, gender, questIndex, rank, team, type;
    public int leaderId, masterId;
    /** 14 and 5 dead, 15 gone, 17 escorting. */
    public int state;
    /** PK camp: 1 hostile; 3, 4, 5 others. */
    public int side;
    public int groupId, allyId, pkPoints;
    public long exp, totalExp, expDebt, lastHpPotionTime;
    public final Job job = new Job();
    public final Route route = new Route();
    public final Profile profile = new Profile();
    /** The hero's skills: CooldownIcons. */
    public final ObjectList skills = new ObjectList();
    public final ObjectList buffs = new ObjectList();
    public Item[] bag = new Item[0];
    public Item[] equips = new Item[0];
    public Object heldItem;
    public Object cachedData;
    public boolean canBuff, needsRefresh;
    public CooldownIcon defaultSkill, pinnedEntry;
    public Monster targetMonster, focusedMob;
    public Player targetPlayer, pendingTarget, goal, focusedPlayer;
    public Npc focusedNpc;
    public GroundItem focusedItem;
    public ItemDrop pendingDropItem;
    public ItemSlot[] clusterTargets;
    /** Tasks of the quest book. */
    public final ObjectList tasks = new ObjectList();

    public static final class Job {
        public int id;
        public short[] skillSlots = new short[16];
    }

    public static final class Route {
        public int index;
        public Object[] path = new Object[0];
    }

    public static final class Profile {
        public short[] equipIds = new short[16];
        public int classId;
    }

    public static final class Npc {
        public String name;
        public int x;
        public int y;
    }

    // ---- The hero. ----
    public static Player current() {
        return hero;
    }

    /** A fresh hero for a character that enters the world. */
    public static Player createHero() {
        // Replaces the previous hero; references to the old one keep the old object.
        hero = new Player();
        return hero;
    }

    // ---- The hero's bag. ----
    public static Item findItem(int itemId) {
        Item[] bag = hero.bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].template.id == itemId) {
                return bag[i];
            }
        }
        return null;
    }

    public static boolean hasItem(int itemId) {
        return findItem(itemId) != null;
    }

    /** The bag slot of the item, or -1. */
    public static int slotOf(int itemId) {
        Item item = findItem(itemId);
        // This is the item's own slot field, not its place in the bag array.
        return item == null ? -1 : item.slot;
    }

    /** How many of the item the bag holds. */
    public static int itemCount(int itemId) {
        // The counts of all matching stacks are summed; stacks of 5 and 3 give 8.
        int count = 0;
        Item[] bag = hero.bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].template.id == itemId) {
                count += bag[i].count;
            }
        }
        return count;
    }

    public static ObjectList findItems(int itemId) {
        ObjectList found = new ObjectList();
        Item[] bag = hero.bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].template.id == itemId) {
                found.addElement(bag[i]);
            }
        }
        return found;
    }

    /**
     * Only null entries count as free; the bag array's length is its capacity.
     */
    public static int freeSlots() {
        int free = 0;
        Item[] bag = hero.bag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] == null) {
                free++;
            }
        }
        return free;
    }

    /** Stones of the tier (0-8) in the bag. */
    public static int countStones(int tier) {
        int count = 0;
        Item[] bag = hero.bag;
        for (int i = 0; i < bag.length; i++) {
            // Stones are items of template type 26, and the tier must match the template level
            // exactly.
            if (bag[i] != null && bag[i].template.type == 26 && bag[i].template.level == tier) {
                count += bag[i].count;
            }
        }
        return count;
    }

    /** Stones below this tier are sold. */
    public static int stoneSellLimit() {
        return minStoneLevel;
    }

    public static TaskInfo getTask(int index) {
        // Null when the index is at or past the end of the task list.
        return index < hero.tasks.size() ? (TaskInfo) hero.tasks.elementAt(index) : null;
    }

    public static Part getDefaultHead(byte variant) {
        // A variant outside the table falls back to part 0; with 5 parts, variant 7 gives part 0.
        return Actions.parts[variant < 0 || variant >= Actions.parts.length ? 0 : variant];
    }

    /** Monsters and players that have the hero as their target. */
    public static int getHitCount() {
        int count = 0;
        for (int i = 0; i < Alerts.monsterList.size(); i++) {
            Monster monster = (Monster) Alerts.monsterList.elementAt(i);
            // The code counts only living monsters closer than 60 to the hero.
            if (monster.hp > 0 && MathUtil.distance(monster.x, monster.y, hero.x, hero.y) < 60) {
                count++;
            }
        }
        return count;
    }

    // ---- The hero's moves. ----
    public static boolean canWalkTo(int x, int y) {
        // Moves at once and always reports success.
        moveTo(x, y);
        return true;
    }

    public static void moveTo(int x, int y) {
        // The hero's position is set before the server is told, so the client assumes the move
        // succeeded.
        hero.x = x;
        hero.y = y;
        Network.getInstance().move(x, y);
    }

    // ---- A character's skills. ----
    public int rangeX() {
        // Without a default skill the reach is 40 each way.
        return defaultSkill == null ? 40 : defaultSkill.getDisplayX();
    }

    public int rangeY() {
        return defaultSkill == null ? 40 : defaultSkill.getDisplayY();
    }

    /** The colour of the hero's attacks. */
    public int attackColor() {
        return 0x80C0FF;
    }

    /** The skill with that number, or null. */
    public CooldownIcon findSkill(int skillId) {
        for (int i = 0; i < skills.size(); i++) {
            CooldownIcon skill = (CooldownIcon) skills.elementAt(i);
            if (skill.sprite.id == skillId) {
                return skill;
            }
        }
        return null;
    }

    /** Uses a potion: 17 mana, 16 health, the first of that kind in the bag. */
    public void usePotion(int kind) {
        Item[] bag = this.bag;
        for (int i = 0; i < bag.length; i++) {
            // The potion kind is matched against the template type.
            if (bag[i] != null && bag[i].template.type == kind) {
                // Only health potions stamp the time of use.
                if (kind == 16) {
                    lastHpPotionTime = System.currentTimeMillis();
                }
                // Nothing is sent when the bag holds no potion of that kind.
                Network.getInstance().useItem(bag[i].slot);
                return;
            }
        }
    }

    /** Uses a skill on the current target; the mana is paid here. */
    public void castSkill(int skillKey, int target) {
        CooldownIcon skill = findSkill(skillKey);
        // An unknown skill changes nothing.
        if (skill != null) {
            // Stamps the cooldown start and pays the mana locally; mana never goes below 0.
            skill.startTime = System.currentTimeMillis();
            mp -= skill.cost;
            if (mp < 0) {
                mp = 0;
            }
        }
    }

    public static void cinitclone() {
        // Also resets the hero, so calling this again drops the current one.
        hero = new Player();
        partOffsets = new int[][][] {{{0, 0, 28}, {0, 0, 14}, {0, 0, 0}, {0, 8, 14}}};
        // The mod's play settings start as these defaults (no screen of this client sets them):
        // fight normal monsters with the attack skills, use potions below half health and a
        // third of mana, pick up money and the listed items, keep in step with the group's leader.
        attackA = true;
        useSkillA = true;
        useSkills = true;
        autoHpPotion = autoMpPotion = autoPotion = true;
        // Health potions and the health threshold share the value 50.
        hpPotionPercent = hpThreshold = 50;
        mpPotionPercent = 30;
        pickYen = true;
        pickUpDrops = true;
        syncGroup = true;
    }

    public static void clears() {
        // After this the static bag queries fail until cinitclone or createHero runs.
        hero = null;
        partOffsets = null;
    }
}
