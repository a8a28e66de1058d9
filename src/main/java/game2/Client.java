package game2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What the client tells the server, one method a message, in the stand-in server's id table
 * (stubs/server/GameServer.java).
 */
public class Client {
    static {
        Static.regClass(58);
        cinitclone();
    }

    /**
     * Held as Network but returned as Client, so Network must extend Client.
     */
    private static Network instance;

    public static Client getInstance() {
        return instance;
    }

    /**
     * One shared buffer. Every message method is synchronized on this client, so payloads from two
     * threads don't interleave.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    protected final DataOutputStream data = new DataOutputStream(bytes);

    /** Sends the payload written so far under that command. */
    protected final synchronized void send(int command) {
        // The buffer is reset only after sending, so each message writes its whole payload and
        // then calls send once.
        Session.send(command, bytes.toByteArray());
        bytes.reset();
    }

    public final synchronized void login(String account) {
        try {
            data.writeUTF(account);
        } catch (IOException e) {
        }
        send(1);
    }

    /** Enters the world with that character. */
    public final synchronized void connect(String name) {
        try {
            data.writeUTF(name);
        } catch (IOException e) {
        }
        send(2);
    }

    public final synchronized void move(int x, int y) {
        s(x);
        s(y);
        send(3);
    }

    public final synchronized void goMap(int map) {
        s(map);
        send(4);
    }

    /** Changes zone: at the zone keeper (item -1) or with the zone item of that bag slot. */
    public final synchronized void changeZone(int zone, int itemIndex) {
        // Cleared before the request, so code that checks it sees the old map as gone until it is
        // set again.
        KeyState.mapReady = false;
        b(zone);
        b(itemIndex);
        send(5);
    }

    /** Asks for the zone list: 0 at the zone keeper, 1 with a zone item. */
    public final synchronized void requestZones(int how) {
        b(how);
        send(6);
    }

    public final synchronized void sendSkillSelect(int skill) {
        s(skill);
        send(7);
    }

    /** Attacks the monsters and players: kind 1 monsters first, 2 players first. */
    public final synchronized void sendAttack(ObjectList monsters, ObjectList players, int kind) {
        try {
            data.writeByte(kind);
            // Each count goes in one byte, so a list must hold at most 255 entries. Each element
            // must be an Inventory; its id is sent as four bytes.
            data.writeByte(monsters.size());
            for (int i = 0; i < monsters.size(); i++) {
                data.writeInt(((Inventory) monsters.elementAt(i)).id);
            }
            data.writeByte(players.size());
            for (int i = 0; i < players.size(); i++) {
                data.writeInt(((Inventory) players.elementAt(i)).id);
            }
        } catch (IOException e) {
        }
        send(8);
    }

    public final synchronized void pickUp(int id) {
        i(id);
        send(9);
    }

    public final synchronized void useItem(int slot) {
        b(slot);
        send(10);
    }

    /** Revives the fallen hero where it fell. */
    public final synchronized void respawn() {
        KeyState.mapReady = false;
        // 1 revives in place and 0 at home, both under command 11.
        b(1);
        send(11);
    }

    /** Revives the hero at the home map. */
    public final synchronized void goHome() {
        KeyState.mapReady = false;
        b(0);
        send(11);
    }

    public final synchronized void sendChat(String text) {
        try {
            data.writeUTF(text);
        } catch (IOException e) {
        }
        send(12);
    }

    public final synchronized void openNpc(int npc) {
        s(npc);
        send(13);
    }

    /** Chooses an option of an NPC's menu (or of an action). */
    public final synchronized void selectMenu(int npc, int option, int value) {
        s(npc);
        s(option);
        s(value);
        send(14);
    }

    /** Buys: the shop's action, the item's option and the count. */
    public final void buyItem(int shop, int item, int count) {
        // Not synchronized itself; selectMenu takes the lock.
        selectMenu(shop, item, count);
    }

    /** Asks for an effect's part: 1 its layout, 0 its image. */
    public final synchronized void requestAutoEffect(byte part, short id) {
        b(part);
        s(id);
        send(15);
    }

    public final synchronized void setPk(int mode) {
        b(mode);
        send(16);
    }

    /** Uses the chosen buff skill. */
    public final synchronized void castBuff() {
        // An empty payload: only the command goes out.
        send(17);
    }

    public final synchronized void focus(int id) {
        i(id);
        send(18);
    }

    public final synchronized void rescue(int id) {
        i(id);
        send(19);
    }

    public final synchronized void sendChallenge(int id) {
        i(id);
        send(20);
    }

    /** Asks for the gift of that number. */
    public final synchronized void requestGift(int gift) {
        b(gift);
        send(21);
    }

    /**
     * b keeps the low 8 bits and s the low 16. Larger values wrap: s(70000) sends 4464. Writes
     * into the in-memory buffer don't fail here.
     */
    private void b(int v) {
        try {
            data.writeByte(v);
        } catch (IOException e) {
        }
    }

    private void s(int v) {
        try {
            data.writeShort(v);
        } catch (IOException e) {
        }
    }

    private void i(int v) {
        try {
            data.writeInt(v);
        } catch (IOException e) {
        }
    }

    public static void cinitclone() {
        // A fresh Network for each start. clears() drops it, so getInstance returns null between
        // an exit and the next set-up.
        instance = new Network();
    }

    public static void clears() {
        instance = null;
    }
}
