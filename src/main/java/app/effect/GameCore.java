package app.effect;

import app.effect.main.GameCanvas;

/**
 * What the client knows of the world around the hero: the characters, monsters and ground items
 * of the map, the party, the templates, and the zone list of the map.
 */
public final class GameCore {
    static {
        Static.regClass(1);
        cinitclone();
    }

    private static GameCore core;

    public static EntityVector players;
    public static EntityVector monsters;
    /** Ground items (Waypoint). */
    public static EntityVector items;
    /** The party (Friend); the first is its leader. */
    public static EntityVector friends;
    /** Per skill number: the key it is used with. */
    public static int[] keyCodes;
    /** Per skill number, from 1: its level data. */
    public static ItemData[] serverInfos;
    public static ItemInfo[] itemInfos;
    public static SkillTemplate[] skillTemplates;
    public static SpriteFrame[] spriteFrames;
    public static int tickCount;
    public static boolean AK;

    /** Players per zone of the map, once the server has sent them; null until then. */
    public int[] zoneList;

    /**
     * Sets up the empty model: empty lists, and length-0 tables until the templates come. clears()
     * nulls all of it, so the finders fail until this runs again.
     */
    public static void cinitclone() {
        core = new GameCore();
        players = new EntityVector();
        monsters = new EntityVector();
        items = new EntityVector();
        friends = new EntityVector();
        keyCodes = new int[0];
        serverInfos = new ItemData[0];
        itemInfos = new ItemInfo[0];
        skillTemplates = new SkillTemplate[0];
        spriteFrames = new SpriteFrame[32];
        for (int i = 0; i < spriteFrames.length; i++) {
            // Frame sizes cycle: for i = 5, width is 8 + 1*3 = 11 and height is 10 + 2*3 = 16.
            spriteFrames[i] = new SpriteFrame(8 + (i % 4) * 3, 10 + (i % 3) * 3);
        }
        tickCount = 0;
        AK = false;
    }

    public static void clears() {
        core = null;
        players = monsters = items = friends = null;
        keyCodes = null;
        serverInfos = null;
        itemInfos = null;
        skillTemplates = null;
        spriteFrames = null;
    }

    public static GameCore instance() {
        return core;
    }

    /** Asks the server for the zone list with a zone-changing item; zoneList is null until it comes. */
    public final void requestZones() {
        // Nulled first so a caller can watch for the ZONES message setting it again.
        zoneList = null;
        ActionSender.instance().requestZones(1);
    }

    /**
     * A linear search where the first match wins. It returns null when the id is not on the map.
     */
    public static Player findPlayerById(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    /**
     * Returns the first player of that type in list order, or null.
     */
    public static Player findPlayerByType(int type) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.type == type) {
                return player;
            }
        }
        return null;
    }

    /** Walks the hero up to the NPC, if it is on the map. */
    public static void walkToNpc(int npcId) {
        Player npc = findPlayerById(npcId);
        if (npc != null) {
            // Moves to the NPC's position as the server last sent it.
            Player.moveTo(npc.x, npc.y);
        }
    }

    public static void doAction(int actionId, int option, int value) {
        ActionSender.instance().sendAction(actionId, option, value);
    }

    public static void showMessage(String message) {
        SpeechBubble.add(message);
    }

    public static Dialog getDialog() {
        return GameCanvas.dialog;
    }
}
