package app.effect;

import java.io.DataOutputStream;
import java.io.IOException;

import server.GameServer;

/**
 * Writes the client's requests to the server.
 */
public final class ActionSender {
    static {
        Static.regClass(58);
        cinitclone();
    }

    private static ActionSender sender;

    public static void cinitclone() {
        sender = new ActionSender();
    }

    public static void clears() {
        sender = null;
    }

    public static ActionSender instance() {
        return sender;
    }

    private static void send(Message message) {
        GameConnection.enqueue(message);
    }

    /** Sends a request that the server answers with a map; GameState.refresh waits for it. */
    private static void awaitMap(Message message) {
        GameState.loading = true;
        send(message);
    }

    private static Message message(int command, int value, boolean asShort) {
        Message message = new Message(command);
        try {
            if (asShort) {
                message.writer().writeShort(value);
            } else {
                message.writer().writeByte(value);
            }
        } catch (IOException e) {
        }
        return message;
    }

    private static Message withInt(int command, int value) {
        Message message = new Message(command);
        try {
            message.writer().writeInt(value);
        } catch (IOException e) {
        }
        return message;
    }

    public final void login(String account) {
        Message message = new Message(GameServer.LOGIN);
        try {
            message.writer().writeUTF(account);
        } catch (IOException e) {
        }
        send(message);
    }

    /** Enters the world with the character of that name. */
    public final void selectCharacter(String name) {
        Message message = new Message(GameServer.SELECT_CHAR);
        try {
            message.writer().writeUTF(name);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void sendMove(int x, int y) {
        Message message = new Message(GameServer.MOVE);
        try {
            message.writer().writeShort(x);
            message.writer().writeShort(y);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void changeMap(int map) {
        awaitMap(message(GameServer.GO_MAP, map, true));
    }

    /** Goes to the zone: at the zone keeper (slot -1) or with the zone item in the bag slot. */
    public final void changeZone(int zone, int slot) {
        Message message = new Message(GameServer.GO_ZONE);
        try {
            message.writer().writeByte(zone);
            message.writer().writeByte(slot);
        } catch (IOException e) {
        }
        awaitMap(message);
    }

    /** Asks for the zone list: 0 at the zone keeper, 1 with a zone item. */
    public final void requestZones(int how) {
        send(message(GameServer.ZONE_LIST, how, false));
    }

    /** Asks the zone keeper for the zone list. */
    public final void requestKeeperZones() {
        GameCore.instance().zoneList = null;
        requestZones(0);
    }

    public final void sendSkill(int skillId) {
        send(message(GameServer.SKILL, skillId, true));
    }

    /** Uses the chosen buff skill. */
    public final void sendBuff() {
        send(new Message(GameServer.BUFF));
    }

    /** Hits the monsters and players with the chosen skill; kind 1 goes at the monsters, 2 at the players. */
    public final void sendAttack(EntityVector monsters, EntityVector players, int kind) {
        Message message = new Message(GameServer.ATTACK);
        DataOutputStream out = message.writer();
        try {
            out.writeByte(kind);
            out.writeByte(monsters.size());
            for (int i = 0; i < monsters.size(); i++) {
                out.writeInt(((Monster) monsters.elementAt(i)).serverId);
            }
            out.writeByte(players.size());
            for (int i = 0; i < players.size(); i++) {
                out.writeInt(((Player) players.elementAt(i)).id);
            }
        } catch (IOException e) {
        }
        send(message);
    }

    public final void sendPickup(int itemId) {
        send(withInt(GameServer.PICKUP, itemId));
    }

    public final void sendUseItem(int slot) {
        send(message(GameServer.USE_ITEM, slot, false));
    }

    /** Uses an item of that kind from the bag. */
    public final void useItem(int itemId) {
        int slot = Player.bagSlot(itemId);
        if (slot >= 0) {
            sendUseItem(slot);
        }
    }

    /** Revives at the home map. */
    public final void sendRestart() {
        awaitMap(message(GameServer.REVIVE, 0, false));
    }

    /** Revives where the hero fell. */
    public final void sendRefresh() {
        awaitMap(message(GameServer.REVIVE, 1, false));
    }

    public final void sendChat(String text) {
        Message message = new Message(GameServer.CHAT);
        try {
            message.writer().writeUTF(text);
        } catch (IOException e) {
        }
        send(message);
    }

    /** Asks the NPC for its menu. */
    public final void startAction(int npcId) {
        send(message(GameServer.NPC_MENU, npcId, true));
    }

    /** Does the option of the NPC's menu (or the action of that number) with the value. */
    public final void sendAction(int npcId, int option, int value) {
        Message message = new Message(GameServer.ACTION);
        try {
            message.writer().writeShort(npcId);
            message.writer().writeShort(option);
            message.writer().writeShort(value);
        } catch (IOException e) {
        }
        send(message);
    }

    /** Asks for an effect's layout (part 1) or image (part 0). */
    public final void requestEffect(int part, int effectId) {
        Message message = new Message(GameServer.EFFECT_REQUEST);
        try {
            message.writer().writeByte(part);
            message.writer().writeShort(effectId);
        } catch (IOException e) {
        }
        send(message);
    }

    /** 0 makes peace, 3 fights everyone. */
    public final void setMode(int mode) {
        send(message(GameServer.PK, mode, false));
    }

    public final void sendSelectMonster(int monsterId) {
        send(withInt(GameServer.FOCUS, monsterId));
    }

    /** Revives a fallen party member. */
    public final void sendRescue(int playerId) {
        send(withInt(GameServer.RESCUE, playerId));
    }

    public final void sendPlayerTarget(int playerId) {
        send(withInt(GameServer.CHALLENGE, playerId));
    }

    /** Takes the gift of that number. */
    public final void sendRequest(int gift) {
        send(message(GameServer.GIFT, gift, false));
    }
}
