package app.game;

import app.game.main.ScreenManager;

/**
 * The world around the hero, as the server showed it: the lists of the map (playerList,
 * monsterList; partyMembers is the party, its leader first), the tables, and the hero's NPC and
 * shop requests.
 */
public class Alerts {
    static {
        Static.regClass(1);
        cinitclone();
    }

    private static Alerts instance;
    public static ObjectList partyMembers;
    public static ObjectList playerList;
    public static ObjectList monsterList;
    public static ObjectList itemList;
    public static ObjectList groundItems;
    /** Exp to the next level, by level. */
    public static long[] levelExp;
    public static SlotTable[] tables;
    /** Skill number to its key, one to one. */
    public static int[] skillCodes;
    public static CooldownIcon[] pinnedIcons;
    public static Item[] combineSlots;
    public static int[] combineCost;
    private static MapInfo mapInfo;

    public static Alerts getInstance() {
        return instance;
    }

    public static MapInfo getMapInfo() {
        return mapInfo;
    }

    public static void show(String text) {
        MessageBanner.enqueue(text);
    }

    public static void alert(String text) {
        Dialog.getInstance().notice(text);
    }

    /** A box with a title and a text that fire or a tap closes. */
    public void showDialog(String title, String text, boolean wait) {
        Dialog.getInstance().notice(title + "\n" + text);
    }

    /** Walks up to the NPC of that number, when it is on the map. */
    public static void actNpc(int number) {
        // Nothing happens when no such NPC is on the map.
        Player npc = findCharacterByType(number);
        if (npc != null) {
            Player.moveTo(npc.x, npc.y);
        }
    }

    public static void openShop(int shop, int page, int option) {
        Network.getInstance().selectMenu(shop, page, option);
    }

    public static void changeZone(int zoneNumber) {
        Network.getInstance().sendSwitchZone(zoneNumber, -1);
    }

    /** The map of the hero's current quest, or its own map when it has none. */
    public static int questMapId() {
        TaskInfo task = Player.getTask(Player.current().questIndex);
        return task == null ? Combat.mapId : task.mapId;
    }

    public static Player findPlayerById(int id) {
        for (int i = 0; i < playerList.size(); i++) {
            Player player = (Player) playerList.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    /** An NPC of the map by its number (its type). */
    public static Player findCharacterByType(int type) {
        for (int i = 0; i < playerList.size(); i++) {
            Player player = (Player) playerList.elementAt(i);
            // An NPC here is a player whose type and id both equal the number.
            if (player.type == type && player.id == type) {
                return player;
            }
        }
        return null;
    }

    /**
     * An action of the hero's: its number and its values. With a skill and a key slot (as the
     * pet upkeep's 11120) it pins the skill to that slot here; otherwise it goes to the server.
     */
    public void doAction(int action, Object[] values) {
        // values[1] is parsed as the slot index. It must lie within pinnedIcons, which has one
        // entry.
        if (values.length > 1 && values[0] instanceof CooldownIcon) {
            pinnedIcons[Integer.parseInt(values[1].toString())] = (CooldownIcon) values[0];
        } else {
            // With fewer than two values, the server gets 0 as the third value. A second value
            // that is not a number throws NumberFormatException.
            Network.getInstance().selectMenu(action, 0, values.length > 1 ? Integer.parseInt(values[1].toString()) : 0);
        }
    }

    public void openMenu(int npc) {
        Network.getInstance().openMenu(npc);
    }

    /** The hero's chest: the menu of the chest keeper. */
    public void openChest() {
        Network.getInstance().openMenu(4);
    }

    public static void cinitclone() {
        // The instance is an Actions, so getInstance hands out the subclass.
        instance = new Actions();
        partyMembers = new ObjectList();
        playerList = new ObjectList();
        monsterList = new ObjectList();
        itemList = new ObjectList();
        groundItems = new ObjectList();
        // Indices run 0 to 100 and exp grows with the square: index 0 needs 1000 and index 9 needs
        // 100000.
        levelExp = new long[101];
        for (int i = 0; i < levelExp.length; i++) {
            levelExp[i] = 1000L * (i + 1) * (i + 1);
        }
        // Both start empty; check their length before indexing.
        tables = new SlotTable[0];
        skillCodes = new int[0];
        pinnedIcons = new CooldownIcon[1];
        combineSlots = new Item[16];
        combineCost = new int[9];
        for (int i = 0; i < combineCost.length; i++) {
            // Costs go from 1000 for the first entry to 9000 for the ninth.
            combineCost[i] = 1000 * (i + 1);
        }
        mapInfo = new MapInfo();
    }

    /**
     * levelExp, tables, skillCodes and the combine arrays stay as they are here; cinitclone
     * replaces them all anyway.
     */
    public static void clears() {
        instance = null;
        partyMembers = null;
        playerList = null;
        monsterList = null;
        itemList = groundItems = null;
        mapInfo = null;
    }
}
