package game2;

import java.util.Vector;

/**
 * A character of the world (the hero, another player, an NPC; monsters extend it), and the hero's
 * bag and settings. The hero is one object for the whole run: Player.myPlayer() is getSelf().
 */
public class Inventory {
    static {
        Static.regClass(51);
        cinitclone();
    }

    /** Per look: {part index, dx, dy} of head, body, leg and wing. */
    public static int[][][] layout;
    public static boolean autoSkill;
    public static boolean connected;
    public static boolean inCombat;
    public static boolean idle;
    /** The kinds of monster the bots attack: normal, elite, boss. */
    public static boolean attackNormal;
    public static boolean attackElite;
    public static boolean attackBoss;
    public static int hpThreshold;
    public static int mpThreshold;
    /** The hero's bag: ItemSlot, by slot. */
    public static Vector bag;
    public static int bagSize;
    private static Player self;

    public String name = "";
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int id;
    public int status;
    public int pkMode;
    /**
     * -1 means none.
     */
    public int enemyId = -1;
    public int rivalId = -1;
    public int actionId;
    public Vector skills = new Vector();
    public Vector buffs = new Vector();
    public Path path;
    /** The followed character (the escorted child). */
    public Inventory target;
    public Inventory lockedTarget;

    public static Player getSelf() {
        return self;
    }

    /** Places the character. */
    public final void setPosition(int px, int py) {
        x = px;
        y = py;
    }

    /** The hero walks to the spot and the server is told. */
    public static void moveTo(int px, int py) {
        // The hero moves locally before the server is told. This needs the hero, so it fails after
        // clears.
        self.setPosition(px, py);
        Client.getInstance().move(px, py);
    }

    public static void teleportTo(int px, int py) {
        moveTo(px, py);
    }

    public static ItemSlot findItem(int template) {
        for (int i = 0; i < bag.size(); i++) {
            ItemSlot slot = (ItemSlot) bag.elementAt(i);
            // The first slot holding that template wins. countItem therefore counts only that
            // slot, not the same item in other slots.
            if (slot.template.id == template) {
                return slot;
            }
        }
        return null;
    }

    public static int findItemIndex(int template) {
        ItemSlot slot = findItem(template);
        return slot != null ? slot.index : -1;
    }

    public static int countItem(int template) {
        ItemSlot slot = findItem(template);
        return slot != null ? slot.count : 0;
    }

    /** Seconds until the bots' skill is ready again. */
    public static int getCooldown() {
        Skill skill = AutoBotBase.activeSkill;
        if (skill == null) {
            return 0;
        }
        // For example, lastUsed 10 000 plus cooldown 3 000, read at 11 500, leaves 1 500 ms, which
        // is 1 second. Under a second left shows 0.
        long left = skill.lastUsed + skill.cooldown - System.currentTimeMillis();
        return left > 0 ? (int) (left / 1000) : 0;
    }

    /** The look of a character-list avatar: the equipment of that sprite index. */
    public static Equipment loadEquipment(byte index) {
        // & 0xFF makes the byte 0..255, and % wraps it over the looks. For example, byte -1 gives
        // 255, and with 4 looks that is look 3.
        return Commands.items[(index & 0xFF) % Commands.items.length];
    }

    /**
     * Plays a skill's effect at the character: a buff's effect, or for an attack a trail to the
     * monsters the bots aimed it at.
     */
    public final void castSkill(Object effect, int direction) {
        // Anything but a SkillTemplate is ignored.
        if (!(effect instanceof SkillTemplate)) {
            return;
        }
        SkillTemplate skill = (SkillTemplate) effect;
        if (skill.effectId > 0) {
            // The effect plays 20 above the character's y. A negative direction passes 0, any
            // other passes 1.
            AutoEffect.spawn((short) skill.effectId, x, y - 20, (byte) 1, (short) 0, direction >= 0 ? 1 : 0);
        }
        // Types 1 and 3 draw a trail from 20 above the character to 12 above each monster the bots
        // selected. With none selected, no trail is drawn.
        if (skill.type == 1 || skill.type == 3) {
            MessageList targets = new MessageList();
            for (int i = 0; i < AutoBotBase.selectedMonsters.size(); i++) {
                Inventory m = (Inventory) AutoBotBase.selectedMonsters.elementAt(i);
                targets.addElement(new TrailPoint(m.x, m.y - 12, 0));
            }
            if (targets.size() > 0) {
                TrailEffect.create(targets, new TrailPoint(x, y - 20, -1), 0x80C0FF);
            }
        }
    }

    /** Uses one item of that kind from the hero's bag. */
    public final void useItem(int template) {
        int slot = findItemIndex(template);
        // Nothing is sent when the bag holds none of that item.
        if (slot >= 0) {
            Client.getInstance().useItem(slot);
        }
    }

    public static void cinitclone() {
        // One look: head at dy 34, body at 16, leg at 0, wing at dx -10, dy 20.
        layout = new int[][][] {{{0, 0, 34}, {1, 0, 16}, {2, 0, 0}, {3, -10, 20}}};
        autoSkill = false;
        connected = false;
        inCombat = false;
        idle = false;
        attackNormal = true;
        attackElite = false;
        attackBoss = false;
        hpThreshold = 30;
        mpThreshold = 30;
        bag = new Vector();
        bagSize = 0;
        // A new hero replaces the old one, so getSelf returns a fresh Player after each
        // cinitclone.
        self = new Player();
    }

    public static void clears() {
        layout = null;
        bag = null;
        self = null;
    }
}
