package app.ui;

/** The world's lists under their other names, and the steps of an NPC's actions. */
public final class Actions {
    public static ObjectList players = GameUtil.chars;
    public static ObjectList mobs = GameUtil.mobs;
    /** Skill number to the effect number it shows (GameUtil.skillPaints). */
    public static int[] skillIds = GameUtil.skillPaints;
    /** The NPC the next actions go to. */
    public static int npc = -1;

    /** Does the action of that number (17: start the escort) with its option and value. */
    public static void performAction(int action, int option, int value) {
        Network.getInstance().sendAction(action, option, value);
    }

    public static void beginAction(int npcNumber) {
        prepare();
        queue(npcNumber);
    }

    /** Forgets the NPC of the last actions. */
    public static void prepare() {
        npc = -1;
        AutoFlags.reset();
    }

    /** Goes to the NPC, when it is on the map, for the actions that follow. */
    public static void queue(int npcNumber) {
        npc = npcNumber;
        ItemStore found = GameUtil.findNpc(npcNumber);
        if (found != null) {
            ItemStore.teleportTo(found.x, found.y);
        }
    }

    /** Takes the NPC's option that gives an item. */
    public static void useItem(int npcNumber, int option, int value) {
        Network.getInstance().sendAction(npcNumber, option, value);
    }
}
