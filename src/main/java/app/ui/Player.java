package app.ui;

import java.util.Vector;

/**
 * A character of the world: the hero, another player, an NPC, or (as Monster) a monster. Its
 * fields under the other names of ItemStore are kept equal when the server's messages fill them.
 */
public class Player {
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    /** 17 while escorting. */
    public int jobId;
    public int camp;
    /**
     * -1 means no party; allyId uses the same convention.
     */
    public int partyId = -1;
    public int allyId = -1;
    public int id;
    /** 5, 14, 15: down or hidden. */
    public int type;
    public Vector skills = new Vector();
    public Vector buffs = new Vector();
    public Player target;
    public Player pendingTarget;
    public Route route = new Route();

    public static boolean skillsEnabled = true;
    public static boolean inDialog;
    public static int hpPercent = 50;
    public static int mpPercent = 30;
    /** [pose][part 0..3][frame index, dx, dy]. */
    public static int[][][] partLayout = {{{0, 0, 24}, {1, 0, 12}, {2, 0, 0}, {3, -6, 18}}};
    /** Bag slots: each an Item, or null. */
    public static Item[] bag = new Item[0];

    public static ItemStore getMe() {
        return ItemStore.getSelf();
    }

    public static void setPosition(int x, int y) {
        ItemStore.teleportTo(x, y);
    }

    public static int countItem(int itemId) {
        int count = 0;
        // Sums every slot holding that item, so a stack split over slots counts in full. Returns 0
        // when there is none.
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].id == itemId) {
                count += bag[i].count;
            }
        }
        return count;
    }

    /** The plain look of a class, used when a slot's own parts can't be drawn. */
    public static PartSet defaultParts(byte type) {
        // The class byte is used as the image number of all eight frames.
        return PartSet.plain(type);
    }

    /** Chooses the skill of that number, and casts it when it is a buff; it attacks nothing itself. */
    public void castSkill(int skillId, int unused) {
        Network.getInstance().selectSkill(skillId);
        Skill skill = ((ItemStore) this).findSkill(skillId);
        if (skill != null && skill.sprite.type == 2) {
            Network.getInstance().castBuff();
        }
    }

    /** Uses an item of that kind from the bag. */
    public void useItem(int itemId) {
        int slot = ItemStore.findItemIndex(itemId);
        // findItemIndex gives a negative slot when the item is missing, and then nothing is sent.
        if (slot >= 0) {
            Network.getInstance().useItem(slot);
        }
    }
}
