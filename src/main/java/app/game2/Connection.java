package app.game2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import server.GameServer;

/**
 * Writes the client's requests to the server, one method a request, in the server's id table.
 * getInstance gives the one sender.
 */
public class Connection {
    static {
        Static.regClass(58);
        cinitclone();
    }

    private static Network sender;

    public static Connection getInstance() {
        return sender;
    }

    /** A request's payload: each value an Integer of the given width (1, 2 or 4 bytes) or a String. */
    static void send(byte command, Object[] values, int[] widths) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof String) {
                    out.writeUTF((String) values[i]);
                } else {
                    int v = ((Integer) values[i]).intValue();
                    if (widths[i] == 1) {
                        out.writeByte(v);
                    } else if (widths[i] == 2) {
                        out.writeShort(v);
                    } else {
                        out.writeInt(v);
                    }
                }
            }
        } catch (IOException e) {
            // not from a byte array
        }
        ServerLink.send(command, bytes.toByteArray());
    }

    static void send(byte command, int value, int width) {
        send(command, new Object[] {new Integer(value)}, new int[] {width});
    }

    static void send(byte command, String text) {
        send(command, new Object[] {text}, new int[] {0});
    }

    public final void login(String account) {
        send(GameServer.LOGIN, account);
    }

    public final void sendMove(int x, int y) {
        send(GameServer.MOVE, new Object[] {new Integer(x), new Integer(y)}, new int[] {2, 2});
    }

    /** Goes to the map; the map's MAP ends the trip. */
    public final void goMap(int map) {
        MapState.loading = true;
        send(GameServer.GO_MAP, map, 2);
    }

    /** 0 makes peace, 3 fights everyone. */
    public final void setMode(int mode) {
        send(GameServer.PK, mode, 1);
    }

    /** Asks the zone keeper for the zone list. */
    public final void askKeeperForZones() {
        Battle.instance().zoneCounts = null;
        requestZones(0);
    }

    /** Asks for the zone list: 0 at the zone keeper, 1 with a zone item. */
    public final void requestZones(int how) {
        send(GameServer.ZONE_LIST, how, 1);
    }

    /** Revives at the home map. */
    public final void restartGame() {
        MapState.loading = true;
        send(GameServer.REVIVE, 0, 1);
    }

    /** Revives where the hero fell. */
    public final void restartZone() {
        MapState.loading = true;
        send(GameServer.REVIVE, 1, 1);
    }

    /** Goes back home, where the gifts are received. */
    public final void requestReceive() {
        restartGame();
    }

    /** Goes to the zone: at the zone keeper (bag slot -1) or with the zone item in the bag slot. */
    public final void sendZone(int zone, int slot) {
        MapState.loading = true;
        send(GameServer.GO_ZONE, new Object[] {new Integer(zone), new Integer(slot)}, new int[] {1, 1});
    }

    public final void sendChat(String text) {
        send(GameServer.CHAT, text);
    }

    /** Picks the monster as the hero's target. */
    public final void sendAttack(int monsterId) {
        send(GameServer.FOCUS, monsterId, 4);
    }

    /** The skill of the next attack or buff. */
    public final void selectSkill(int skill) {
        send(GameServer.SKILL, skill, 2);
    }

    /** Uses the chosen buff skill. */
    public final void castBuff() {
        send(GameServer.BUFF, new Object[0], new int[0]);
    }

    /** Hits the monsters and characters with the chosen skill: kind 1 the monsters first, 2 the characters. */
    public final void attack(EntityList monsters, EntityList players, int kind) {
        int count = 3 + monsters.size() + players.size();
        Object[] values = new Object[count];
        int[] widths = new int[count];
        values[0] = new Integer(kind);
        values[1] = new Integer(monsters.size());
        widths[0] = widths[1] = 1;
        for (int i = 0; i < monsters.size(); i++) {
            values[2 + i] = new Integer(((Monster) monsters.elementAt(i)).id);
            widths[2 + i] = 4;
        }
        int at = 2 + monsters.size();
        values[at] = new Integer(players.size());
        widths[at] = 1;
        for (int i = 0; i < players.size(); i++) {
            values[at + 1 + i] = new Integer(((Hero) players.elementAt(i)).id);
            widths[at + 1 + i] = 4;
        }
        send(GameServer.ATTACK, values, widths);
    }

    public final void useItem(int slot) {
        send(GameServer.USE_ITEM, slot, 1);
    }

    /** Revives the fallen party member. */
    public final void revive(int id) {
        send(GameServer.RESCUE, id, 4);
    }

    /** Challenges the character. */
    public final void challenge(int id) {
        send(GameServer.CHALLENGE, id, 4);
    }

    public final void pickItem(int id) {
        send(GameServer.PICKUP, id, 4);
    }

    /** Asks the NPC for its menu. */
    public final void openMenu(int npc) {
        send(GameServer.NPC_MENU, npc, 2);
    }

    /** Does the option of the NPC's menu with the value. */
    public final void sendMenuAction(int npc, int option, int value) {
        send(GameServer.ACTION, new Object[] {new Integer(npc), new Integer(option), new Integer(value)}, new int[] {2, 2, 2});
    }

    public static void cinitclone() {
        sender = new Network();
    }

    public static void clears() {
        sender = null;
    }
}
