package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import server.GameServer;

/**
 * Writes the client's requests to the server, one method a request, in the id table of the
 * stand-in server. The shop's and the bag's own requests (sell, store, upgrade, refine, combine,
 * item detail, bag) go as ACTION with the numbers below.
 */
public final class Network {
    static {
        // Runs when the class loads, so getInstance returns the sender until clears runs.
        Static.regClass(58);
        cinitclone();
    }

    public static final int ACT_SELL = 100;
    public static final int ACT_STORE = 101;
    public static final int ACT_UPGRADE = 102;
    public static final int ACT_REFINE = 103;
    public static final int ACT_COMBINE = 104;
    public static final int ACT_SELL_PRICE = 105;
    public static final int ACT_DETAIL = 106;
    public static final int ACT_BAG = 107;

    private static Network sender;

    public static Network getInstance() {
        return sender;
    }

    public static void close() {
        Codec.disconnect();
    }

    /** A frame under construction. */
    private static final class Frame {
        final byte command;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Frame(byte command) {
            this.command = command;
        }

        /**
         * A ByteArrayOutputStream does not fail on write, so the catch is never reached. Each
         * writer returns the frame so calls chain.
         */
        Frame b(int value) {
            try {
                out.writeByte(value);
            } catch (IOException e) {
            }
            return this;
        }

        /**
         * Only the low 16 bits go out: 70000 is sent as 4464.
         */
        Frame s(int value) {
            try {
                out.writeShort(value);
            } catch (IOException e) {
            }
            return this;
        }

        Frame i(int value) {
            try {
                out.writeInt(value);
            } catch (IOException e) {
            }
            return this;
        }

        Frame u(String value) {
            try {
                out.writeUTF(value);
            } catch (IOException e) {
            }
            return this;
        }

        void send() {
            Codec.enqueue(command, bytes.toByteArray());
        }
    }

    // ---- Log-in and moves. ----
    public void login(String account) {
        new Frame(GameServer.LOGIN).u(account).send();
    }

    public void requestSelect(String name) {
        new Frame(GameServer.SELECT_CHAR).u(name).send();
    }

    public void move(int x, int y) {
        new Frame(GameServer.MOVE).s(x).s(y).send();
    }

    public void goMap(int map) {
        // Busy is set before the request. The next MAP or TEXT message clears it.
        MapState.busy = true;
        new Frame(GameServer.GO_MAP).s(map).send();
    }

    /** To the zone, at the zone keeper (slot -1) or with the zone item in that bag slot. */
    public void sendSwitchZone(int zone, int slot) {
        MapState.busy = true;
        // Both go out as single bytes, so slot -1 arrives as 0xFF.
        new Frame(GameServer.GO_ZONE).b(zone).b(slot).send();
    }

    /** 0 at the zone keeper, 1 with a zone item. */
    public void requestZones(int how) {
        new Frame(GameServer.ZONE_LIST).b(how).send();
    }

    /** Asks for the map again: the server sends it with a move to where the hero stands. */
    public void sendRefresh() {
        Player hero = Player.current();
        move(hero.x, hero.y);
    }

    /** Back at the home map. */
    public void returnToTown() {
        MapState.busy = true;
        new Frame(GameServer.REVIVE).b(0).send();
    }

    /** Up again where the hero fell. */
    public void sendRecall() {
        new Frame(GameServer.REVIVE).b(1).send();
    }

    // ---- Fights. ----
    public void setSkill(int skill) {
        new Frame(GameServer.SKILL).s(skill).send();
    }

    /** kind 1 monsters first, 2 players first. */
    public void sendAttack(ObjectList monsters, ObjectList players, int kind) {
        // Frame order: kind, monster count and int ids, then player count and int ids.
        Frame frame = new Frame(GameServer.ATTACK).b(kind).b(monsters.size());
        for (int i = 0; i < monsters.size(); i++) {
            frame.i(((Monster) monsters.elementAt(i)).id);
        }
        frame.b(players.size());
        for (int i = 0; i < players.size(); i++) {
            frame.i(((Player) players.elementAt(i)).id);
        }
        frame.send();
    }

    /** Uses the chosen buff skill. */
    public void useBuff() {
        new Frame(GameServer.BUFF).send();
    }

    public void sendTargetMonster(int id) {
        new Frame(GameServer.FOCUS).i(id).send();
    }

    public void sendTargetPlayerIndex(int id) {
        new Frame(GameServer.CHALLENGE).i(id).send();
    }

    /** 0 peace, 3 fights everyone. */
    public void setMode(int mode) {
        new Frame(GameServer.PK).b(mode).send();
    }

    /** Revives a fallen party member. */
    public void sendFollow(int id) {
        new Frame(GameServer.RESCUE).i(id).send();
    }

    // ---- Items. ----
    public void useItem(int slot) {
        new Frame(GameServer.USE_ITEM).b(slot).send();
    }

    public void useTeleport(int slot, int kind) {
        useItem(slot);
    }

    public void sendPickup(int id) {
        new Frame(GameServer.PICKUP).i(id).send();
    }

    public void sellItem(int slot) {
        // Shop and bag requests reuse ACTION with an ACT_ number in the npc field, so a sell is
        // (100, slot, 0).
        selectMenu(ACT_SELL, slot, 0);
    }

    public void sellToShinwa(Item item, int price) {
        // The price goes out as a short.
        selectMenu(ACT_SELL_PRICE, item.slot, price);
    }

    public void storeItem(int slot) {
        selectMenu(ACT_STORE, slot, 0);
    }

    public void buyItem(int shop, int index, int count) {
        // The shop number fills the npc field. A shop numbered 100 to 107 would send the same
        // frame as an ACT_ request.
        selectMenu(shop, index, count);
    }

    public void upgradeItem(Item item, Item[] materials) {
        for (int i = 0; i < materials.length; i++) {
            if (materials[i] != null) {
                // One ACTION for each non-null material, naming the item's slot and then the
                // material's slot. An all-null or empty array sends nothing.
                selectMenu(ACT_UPGRADE, item.slot, materials[i].slot);
            }
        }
    }

    public void refine(Item[] materials) {
        for (int i = 0; i < materials.length; i++) {
            if (materials[i] != null) {
                selectMenu(ACT_REFINE, materials[i].slot, 0);
            }
        }
    }

    public void combineStones(Item[] stones) {
        for (int i = 0; i < stones.length; i++) {
            if (stones[i] != null) {
                selectMenu(ACT_COMBINE, stones[i].slot, 0);
            }
        }
    }

    public void refreshBag() {
        selectMenu(ACT_BAG, 0, 0);
    }

    public void requestItemDetail(int container, int slot) {
        // The container goes in the option field and the slot in the value field.
        selectMenu(ACT_DETAIL, container, slot);
    }

    // ---- NPCs. ----
    public void openMenu(int npc) {
        // Set before the request. The NPC_OPTIONS answer sets it again from the server's number.
        Actions.openMenuNpc = npc;
        new Frame(GameServer.NPC_MENU).s(npc).send();
    }

    public void selectMenu(int npc, int option, int value) {
        new Frame(GameServer.ACTION).s(npc).s(option).s(value).send();
    }

    // ---- Chat and party. ----
    public void sendChat(String text) {
        new Frame(GameServer.CHAT).u(text).send();
    }

    public void sendPrivate(String to, String text) {
        new Frame(GameServer.PRIVATE).u(to).u(text).send();
    }

    /** A private message to each member of the mod's group. */
    public void sendGroupCommand(String text) {
        for (int i = 0; i < AutoBot.groupMembers.size(); i++) {
            // One PRIVATE frame per member name. An empty group sends nothing.
            sendPrivate((String) AutoBot.groupMembers.elementAt(i), text);
        }
    }

    public void createParty() {
        // Sent as plain chat, not as a frame of its own.
        sendChat("party");
    }

    public void inviteParty(String name) {
        new Frame(GameServer.INVITE).u(name).send();
    }

    // ---- Effects. ----
    /** part 1 the definition, 0 the image. */
    public void requestAutoEffect(byte part, short id) {
        new Frame(GameServer.EFFECT_REQUEST).b(part).s(id).send();
    }

    public static void cinitclone() {
        // After clears, getInstance returns null until this runs again.
        sender = new Network();
    }

    public static void clears() {
        sender = null;
    }
}
