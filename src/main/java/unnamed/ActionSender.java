package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the client's messages, one method a message, in the server's id table
 * (stubs/server/GameServer.java): 1 log-in, 2 character, 3 move, 4 map, 5 zone, 6 zone list,
 * 7 skill, 8 attack, 9 pick-up, 10 item use, 11 revive, 12 chat, 13 NPC menu, 14 NPC action,
 * 15 effect request, 16 PK mode, 17 buff, 18 focus, 19 rescue, 20 challenge.
 */
public final class ActionSender {
    private static ActionSender instance;

    public static ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

    /** Writes the values (Integer as int, Short as short, Byte as byte, String as UTF) and sends. */
    private void send(int command, Object[] values) {
        Message m = new Message((byte) command);
        DataOutputStream out = m.getWriter();
        try {
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof String) {
                    out.writeUTF((String) values[i]);
                } else if (values[i] instanceof Short) {
                    out.writeShort(((Short) values[i]).shortValue());
                } else if (values[i] instanceof Byte) {
                    out.writeByte(((Byte) values[i]).byteValue());
                } else {
                    out.writeInt(((Integer) values[i]).intValue());
                }
            }
        } catch (IOException e) {
            return;
        }
        NetClient client = Session.getInstance().client;
        if (client != null) {
            NetClient.sendMessage(client, m);
        }
    }

    private static Short s(int v) {
        // Cut to 16 bits: 70000 is sent as 4464.
        return new Short((short) v);
    }

    private static Byte b(int v) {
        // Cut to 8 signed bits: 200 is sent as -56, and -1 stays -1 (the zone keeper's slot).
        return new Byte((byte) v);
    }

    /** The server knows accounts by name; the password and version are kept for a reconnect. */
    public final void login(String user, String password, String version) {
        // Stored before sending, so they are kept even when no client is open.
        Account.username = user;
        Account.password = password;
        // Only the name is written; the password and version are never sent.
        send(1, new Object[] {user});
    }

    /** The character of that name enters the world. */
    public final void selectCharacter(String name) {
        send(2, new Object[] {name});
    }

    public final void sendMove(int x, int y) {
        // Coordinates go as shorts, so values above 32767 wrap.
        send(3, new Object[] {s(x), s(y)});
    }

    public final void sendGoMap(int map) {
        send(4, new Object[] {s(map)});
    }

    /** Zone change at the zone keeper (slot -1) or with the zone item in that bag slot. */
    public final void sendZone(int zone, int slot) {
        send(5, new Object[] {b(zone), b(slot)});
    }

    /** The zone list, asked at the zone keeper. */
    public final void sendCancel() {
        // The counts are forgotten, so none show until the server answers.
        Actions.instance().zones = null;
        send(6, new Object[] {b(0)});
    }

    /** The zone list, asked with a zone item. */
    final void sendZoneList() {
        send(6, new Object[] {b(1)});
    }

    public final void sendSkill(int skill) {
        send(7, new Object[] {s(skill)});
    }

    /** kind 1: monsters first, 2: characters first. */
    public final void sendAttack(ObjectList mobs, ObjectList players, int kind) {
        // One kind byte, two count bytes and one int per id. Two monsters and one character give 6
        // values.
        Object[] values = new Object[3 + mobs.size() + players.size()];
        int n = 0;
        values[n++] = b(kind);
        // Each list's count comes just before its ids.
        values[n++] = b(mobs.size());
        for (int i = 0; i < mobs.size(); i++) {
            values[n++] = new Integer(((Inventory) mobs.elementAt(i)).id);
        }
        values[n++] = b(players.size());
        for (int i = 0; i < players.size(); i++) {
            values[n++] = new Integer(((Inventory) players.elementAt(i)).id);
        }
        send(8, values);
    }

    public final void sendPickup(int id) {
        send(9, new Object[] {new Integer(id)});
    }

    /** Uses the item in that bag slot. */
    public final void sendUseItem(int slot) {
        send(10, new Object[] {b(slot)});
    }

    /** Back to life at the home map. */
    public final void sendRevive() {
        send(11, new Object[] {b(0)});
    }

    /** Back to life where the hero fell. */
    public final void sendReviveHere() {
        send(11, new Object[] {b(1)});
    }

    public final void sendChat(String text) {
        send(12, new Object[] {text});
    }

    public final void sendOpen(int npc) {
        send(13, new Object[] {s(npc)});
    }

    public final void sendAction(int npc, int option, int value) {
        send(14, new Object[] {s(npc), s(option), s(value)});
    }

    public final void sendCommand(int npc, int option, int value) {
        // The same message 14 as sendAction.
        sendAction(npc, option, value);
    }

    /** part 1 the layout, 0 the image of the effect. */
    public final void request(byte part, short effect) {
        send(15, new Object[] {b(part), s(effect)});
    }

    /** 0 peace, 3 fights everyone. */
    public final void setMode(int mode) {
        send(16, new Object[] {b(mode)});
    }

    /** Uses the chosen buff skill. */
    public final void sendStop() {
        // Message 17 with no body.
        send(17, new Object[0]);
    }

    public final void sendTarget(int monster) {
        send(18, new Object[] {new Integer(monster)});
    }

    public final void sendPartyAttack(int member) {
        send(19, new Object[] {new Integer(member)});
    }

    public final void sendTargetPlayer(int character) {
        send(20, new Object[] {new Integer(character)});
    }
}
