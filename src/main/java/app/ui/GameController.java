package app.ui;

import java.io.DataOutputStream;
import java.io.IOException;

import server.GameServer;

/**
 * Writes the client's requests to the server (Network is its other name).
 */
public class GameController {
    /**
     * One shared writer; getInstance always hands out this same object.
     */
    private static final Network sender = new Network();

    public static Network getInstance() {
        return sender;
    }

    /**
     * Writes the value as 1 or 2 bytes, or as 4 bytes for any other size. Only the low bytes are
     * kept, so 300 as one byte is 44.
     */
    private static Packet packet(int command, int value, int size) {
        Packet p = new Packet(command);
        try {
            if (size == 1) {
                p.out().writeByte(value);
            } else if (size == 2) {
                p.out().writeShort(value);
            } else {
                p.out().writeInt(value);
            }
        } catch (IOException e) {
        }
        return p;
    }

    private static Packet text(int command, String text) {
        Packet p = new Packet(command);
        try {
            p.out().writeUTF(text);
        } catch (IOException e) {
        }
        return p;
    }

    /** A request the server answers with a map: MapState.resetLoadState waits for it. */
    private static void awaitMap(Packet p) {
        // The flag is raised before sending, so a fast reply that clears it can't be followed by a
        // late raise that makes resetLoadState wait 5 s.
        MapState.loading = true;
        Session.send(p);
    }

    public final void login(String account) {
        Session.send(text(GameServer.LOGIN, account));
    }

    public final void selectCharacter(String name) {
        Session.send(text(GameServer.SELECT_CHAR, name));
    }

    public final void move(int x, int y) {
        // x then y, each as a short.
        Packet p = new Packet(GameServer.MOVE);
        try {
            p.out().writeShort(x);
            p.out().writeShort(y);
        } catch (IOException e) {
        }
        Session.send(p);
    }

    public final void goMap(int map) {
        awaitMap(packet(GameServer.GO_MAP, map, 2));
    }

    /** Goes to the zone at the zone keeper (slot -1) or with the zone item in the bag slot. */
    public final void changeZone(int zone, int itemSlot) {
        // Zone, then bag slot, one byte each; slot -1 goes out as 0xFF.
        Packet p = new Packet(GameServer.GO_ZONE);
        try {
            p.out().writeByte(zone);
            p.out().writeByte(itemSlot);
        } catch (IOException e) {
        }
        awaitMap(p);
    }

    /** Asks for the zone list: 0 at the zone keeper, 1 with a zone item. */
    public final void requestZones(int how) {
        Session.send(packet(GameServer.ZONE_LIST, how, 1));
    }

    public final void requestZoneList() {
        // The counts are cleared first, so they stay null until the new list comes.
        GameUtil.getInstance().zonePlayerCounts = null;
        requestZones(0);
    }

    public final void setPkMode(int mode) {
        Session.send(packet(GameServer.PK, mode, 1));
    }

    /** Back at the home map after a fall. */
    public final void sendReturn() {
        // Both revive forms wait for a map, since either one ends in a map load.
        awaitMap(packet(GameServer.REVIVE, 0, 1));
    }

    /** Back on one's feet where one fell. */
    public final void sendRevive() {
        awaitMap(packet(GameServer.REVIVE, 1, 1));
    }

    public final void chatParty(String text) {
        Session.send(text(GameServer.CHAT, text));
    }

    public final void chat(String text) {
        Session.send(text(GameServer.CHAT, text));
    }

    public final void focusMob(int mobId) {
        // Ids of monsters and characters go out as 4 bytes.
        Session.send(packet(GameServer.FOCUS, mobId, 4));
    }

    public final void selectSkill(int skillId) {
        Session.send(packet(GameServer.SKILL, skillId, 2));
    }

    /** Uses the item in the bag slot. */
    public final void useItem(int slot) {
        Session.send(packet(GameServer.USE_ITEM, slot, 1));
    }

    public final void revivePlayer(int charId) {
        Session.send(packet(GameServer.RESCUE, charId, 4));
    }

    /** Uses the chosen buff skill. */
    public final void castBuff() {
        Session.send(new Packet(GameServer.BUFF));
    }

    public final void cancelAction() {
        castBuff();
    }

    public final void requestDuel(int charId) {
        Session.send(packet(GameServer.CHALLENGE, charId, 4));
    }

    /** Hits the monsters and players with the chosen skill; kind 1 monsters first, 2 players first. */
    public final void attack(MessageQueue mobs, MessageQueue players, int kind) {
        // The layout is kind, mob count, mob ids, player count, player ids. The counts take one
        // byte each and the ids four.
        Packet p = new Packet(GameServer.ATTACK);
        DataOutputStream out = p.out();
        try {
            out.writeByte(kind);
            out.writeByte(mobs.size());
            for (int i = 0; i < mobs.size(); i++) {
                out.writeInt(((SkillTable) mobs.elementAt(i)).mobId);
            }
            out.writeByte(players.size());
            for (int i = 0; i < players.size(); i++) {
                out.writeInt(((Player) players.elementAt(i)).id);
            }
        } catch (IOException e) {
        }
        Session.send(p);
    }

    public final void pickItem(int groundItemId) {
        Session.send(packet(GameServer.PICKUP, groundItemId, 4));
    }

    /** Asks the NPC for its menu. */
    public final void startAction(int npc) {
        AutoFlags.menuOpen = false;
        Session.send(packet(GameServer.NPC_MENU, npc, 2));
    }

    /** Does the NPC's option (or the action of that number) with the value. */
    public final void sendAction(int npc, int option, int value) {
        // Three shorts: NPC, option, value, in that order.
        Packet p = new Packet(GameServer.ACTION);
        try {
            p.out().writeShort(npc);
            p.out().writeShort(option);
            p.out().writeShort(value);
        } catch (IOException e) {
        }
        Session.send(p);
    }

    /** Takes n of what the NPC's option gives. */
    public final void sendCount(int npc, int option, int n) {
        sendAction(npc, option, n);
    }

    /** Asks for an effect's layout (kind 1) or image (kind 0). */
    public final void request(byte kind, short effectId) {
        // kind goes as one byte, then the effect id as a short.
        Packet p = new Packet(GameServer.EFFECT_REQUEST);
        try {
            p.out().writeByte(kind);
            p.out().writeShort(effectId);
        } catch (IOException e) {
        }
        Session.send(p);
    }
}
