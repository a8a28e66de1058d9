package app.game2;

import java.util.Vector;

/**
 * A character of the map; the local hero is the one the player plays. The statics are the
 * local hero's switches (set from the game's settings) and its bag.
 */
public class Hero {
    static {
        // Registers with the class table, then sets the local hero, the empty bag and the default
        // switches.
        Static.regClass(51);
        cinitclone();
    }

    /** What the hero's class can use. */
    public static final class Profile {
        public int[] skillSlots = new int[14];
        public int job;
    }

    /** The running task: its step of all its steps. */
    public static final class Task {
        public int step;
        public Object[] steps = new Object[0];
    }

    private static Hero local;

    public static boolean autoBuff;
    public static boolean autoCure;
    public static boolean autoHeal;
    public static boolean autoLoot;
    public static boolean autoMove;
    public static boolean autoPick;
    public static boolean autoPotion;
    public static boolean autoReceive;
    public static boolean autoRevive;
    public static boolean autoSkill;
    public static boolean autoTarget;
    public static boolean escapeEnabled;
    public static boolean groupMode;
    public static boolean restartWhenDown;
    public static boolean scanMonsters;
    public static boolean scanPlayers;
    public static boolean scanItems;
    public static int lowHpPercent;
    public static int lowMpPercent;
    public static int potionPct;
    /** Per look, per drawn part (head, body, leg, wing): {figure part, x offset, y offset up}. */
    public static int[][][] spriteOffsets;
    /** The bag's slots (null where empty) and their counts. */
    public static ItemSlot[] bag;
    public static int[] bagCounts;

    public int id;
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int state;
    public int role;
    /**
     * -1 means no leader; followId uses the same marker.
     */
    public int leaderId = -1;
    public int followId = -1;
    /** Points for the players the hero has killed; item 257 clears them. */
    public int pkPoints;
    /** The points the hero spends on its skills: the mana it came in with, less each use's cost. */
    public int gold;
    public int mapIndex;
    public int mapId;
    public int taskId;
    public int reviveCount;
    public String name = "";
    public boolean active;
    public Monster target;
    public Hero targetPlayer;
    public Hero escortTarget;
    public Hero followTarget;
    public Item pickItem;
    public Object pet;
    /** The hero's skills (CooldownIndicator). */
    public Vector skills = new Vector();
    /** The effects on the hero (Effect). */
    public Vector effects = new Vector();
    public CooldownIndicator attackSkill;
    public Profile profile = new Profile();
    public Task task = new Task();
    public TargetEntry[] targets;
    /** The text shown over the hero, until when. */
    public String speech;
    public long speechUntil;

    public static Hero getLocal() {
        return local;
    }

    /** A new local hero with an empty bag. */
    public static Hero createLocal() {
        local = new Hero();
        // An empty bag has length 0, not null, so the bag loops run zero times.
        bag = new ItemSlot[0];
        bagCounts = new int[0];
        return local;
    }

    /** Sets the place. */
    public void place(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** The local hero goes there. */
    public static void setPosition(int x, int y) {
        local.place(x, y);
        // Moves the hero here first, then tells the server.
        Connection.getInstance().sendMove(x, y);
    }

    /** Goes there when it is on the map; false when it is not. */
    public static boolean canReach(int x, int y) {
        // The edges count as on the map: x equal to width or y equal to groundY passes.
        if (x < 0 || y < 0 || x > MapState.width || y > MapState.groundY) {
            return false;
        }
        setPosition(x, y);
        return true;
    }

    /** Whether the bag holds the item. */
    public static boolean hasItem(int item) {
        return indexOfItem(item) >= 0;
    }

    /** The free slots of the bag. */
    public static int freeSlotCount() {
        int free = 0;
        for (int i = 0; i < bag.length; i++) {
            // Only null slots count, so a bag of length 0 has no free slots.
            free += bag[i] == null ? 1 : 0;
        }
        return free;
    }

    public static int itemCount(int item) {
        int slot = indexOfItem(item);
        // Only the first slot of that kind is counted; other slots of the same kind are not added.
        return slot >= 0 ? bagCounts[slot] : 0;
    }

    /** The bag slot of the item, or -1. */
    public static int indexOfItem(int item) {
        for (int i = 0; i < bag.length; i++) {
            // Empty slots are skipped, and the first match wins.
            if (bag[i] != null && bag[i].template.templateId == item) {
                return i;
            }
        }
        return -1;
    }

    public static ItemSlot findSlot(int item) {
        int slot = indexOfItem(item);
        return slot >= 0 ? bag[slot] : null;
    }

    /** The healing potions left. */
    public static int countRemaining() {
        return itemCount(16);
    }

    /** The figure of a look: the art is missing, so its parts have no images yet. */
    public static Figure loadFigure(byte look) {
        // Every look gets a new, empty Figure.
        return new Figure();
    }

    /** The hero's skill of that number, or null. */
    public final CooldownIndicator findSkill(int skill) {
        for (int i = 0; i < skills.size(); i++) {
            CooldownIndicator c = (CooldownIndicator) skills.elementAt(i);
            // Matched by the sprite's id; the first match wins.
            if (c.sprite.id == skill) {
                return c;
            }
        }
        return null;
    }

    public int getWidth() {
        return 24;
    }

    public int getHeight() {
        return 40;
    }

    /** Shows the text over the hero for a while (type 0: two seconds). */
    public final void showText(String text, int type) {
        speech = text;
        // Every type shows for two seconds.
        speechUntil = System.currentTimeMillis() + 2000L;
    }

    /** Uses an item of that kind from the bag. */
    public final void usePotion(int item) {
        int slot = indexOfItem(item);
        if (slot >= 0) {
            // Sends the slot index, not the item number; nothing is sent when the bag has none.
            Connection.getInstance().useItem(slot);
        }
    }

    /** The colour of the hero's chain lightning: its class's. */
    public final int chainColor() {
        int[] colors = {0x80c0ff, 0xffe060, 0x80ff80, 0xff8080, 0xc080ff, 0xffffff, 0x60ffff};
        // The job picks a colour modulo 7, so jobs past 6 wrap: job 8 gives 0xffe060.
        return colors[profile.job % colors.length];
    }

    public static void cinitclone() {
        // Replaces any earlier local hero and empties the bag, then sets every switch to its
        // default.
        local = new Hero();
        bag = new ItemSlot[0];
        bagCounts = new int[0];
        autoBuff = true;
        autoCure = true;
        autoHeal = true;
        autoLoot = false;
        autoMove = false;
        autoPick = false;
        autoPotion = true;
        autoReceive = true;
        autoRevive = true;
        autoSkill = false;
        autoTarget = true;
        escapeEnabled = false;
        groupMode = false;
        restartWhenDown = true;
        scanMonsters = true;
        scanPlayers = true;
        scanItems = false;
        lowHpPercent = 30;
        lowMpPercent = 20;
        potionPct = 50;
        // One look with four parts: head, body, leg and wing. The wing sits 4 left and 22 up.
        spriteOffsets = new int[][][] {{{0, 0, 30}, {1, 0, 18}, {2, 0, 6}, {3, -4, 22}}};
    }

    public static void clears() {
        // After this the bag methods and getLocal see null until cinitclone or createLocal runs
        // again.
        local = null;
        bag = null;
        bagCounts = null;
        spriteOffsets = null;
    }
}
