package game2;

import java.util.Vector;

/**
 * What the hero sees of the world: players, NPCs, monsters, the party, the looks and the skills'
 * effects, and the helpers the screens and bots call on them.
 */
public class Commands {
    static {
        Static.regClass(1);
        cinitclone();
    }

    /** Other players of the zone (Player). */
    public static ObjectList players;
    /** NPCs of the map (Player). */
    public static ObjectList npcs;
    /** Monsters of the zone (Monster). */
    public static ObjectList monsters;
    /** The party (PlayerEntry), its leader first. */
    public static Vector entries;
    /** The looks, by sprite number. */
    public static Equipment[] items;
    /** Each skill's kind, by skill number. */
    public static Object[] skillEffects;
    public static int tick;
    public static boolean showStatusBar;
    private static Dialog dialog;

    /** A character (player or NPC) by id, or null. */
    public static Player findPlayer(int id) {
        // NPCs are searched before players, so an id held by both resolves to the NPC.
        for (int i = 0; i < npcs.size(); i++) {
            if (((Player) npcs.elementAt(i)).id == id) {
                return (Player) npcs.elementAt(i);
            }
        }
        for (int i = 0; i < players.size(); i++) {
            if (((Player) players.elementAt(i)).id == id) {
                return (Player) players.elementAt(i);
            }
        }
        return null;
    }

    public static void showMessage(String text) {
        ChatHistory.push(text);
    }

    /** Sends an action of the hero: action number, option, value. */
    public static void sendCommand(int action, int option, int value) {
        Client.getInstance().selectMenu(action, option, value);
    }

    public static Dialog getDialog() {
        return dialog;
    }

    public static void closeDialogs() {
        // This closes whatever dialog the canvas shows. The Dialog held here is kept and reused by
        // the next show.
        game2.main.GameCanvas.dialog = null;
    }

    /** Walks the hero up to the NPC of that number, if it is on the map. */
    public static void moveToNpc(int npc) {
        Player found = findPlayer(npc);
        if (found != null) {
            Inventory.moveTo(found.x, found.y);
        }
    }

    /** Opens the shop of that NPC: its menu, then the option that holds the shop. */
    public static void openShop(int npc, int option, int value) {
        // The NPC's menu must be open before an option of it is chosen, so the order matters.
        Client.getInstance().openNpc(npc);
        Client.getInstance().selectMenu(npc, option, value);
    }

    /** Gets ready to talk to the NPC: dialogs closed, the hero beside it. */
    public static void prepare(int npc) {
        closeDialogs();
        moveToNpc(npc);
    }

    public static void cinitclone() {
        players = new ObjectList();
        npcs = new ObjectList();
        monsters = new ObjectList();
        entries = new Vector();
        // These start empty. Inventory.loadEquipment divides by the length of items, so it needs
        // at least one look here.
        items = new Equipment[0];
        skillEffects = new Object[0];
        tick = 0;
        showStatusBar = true;
        dialog = new Dialog();
    }

    public static void clears() {
        // After clears, findPlayer and every user of these lists fail until cinitclone runs again.
        players = npcs = monsters = null;
        entries = null;
        items = null;
        skillEffects = null;
        dialog = null;
    }
}
