/*
 * Stand-in for the game's server, which can't be had: a small TCP server on this machine that
 * holds a world read from a plain text file and answers the clients' messages. It is not the
 * real server. Settings: port (default 19130) and world file (default world.txt beside this
 * file), as the first two arguments.
 *
 * A frame is the command byte, the payload length in two bytes (or -32, the command byte and
 * the length in four bytes) and the payload; numbers are big-endian, texts are UTF as written by
 * DataOutputStream. A client that sends KEY gets a key table, and from then on every byte either
 * side writes is XORed with the table, a byte of it per byte written, in turn.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.imageio.ImageIO;

public final class GameServer {
    // ---- The id table: every message of the game, by command byte. ----
    // Client to server:
    /** UTF account. */
    public static final byte LOGIN = 1;
    /** UTF character name. */
    public static final byte SELECT_CHAR = 2;
    /** short x, short y. */
    public static final byte MOVE = 3;
    /** short map. */
    public static final byte GO_MAP = 4;
    /** byte zone, byte bag slot of a zone item (-1: at the zone keeper). */
    public static final byte GO_ZONE = 5;
    /** byte 0 asked at the zone keeper, 1 with a zone item. */
    public static final byte ZONE_LIST = 6;
    /** short skill number: the skill of the next attack or buff. */
    public static final byte SKILL = 7;
    /** byte 1 monsters first / 2 players first, byte n, n x int monster id, byte m, m x int character id. */
    public static final byte ATTACK = 8;
    /** int ground item id. */
    public static final byte PICKUP = 9;
    /** byte bag slot. */
    public static final byte USE_ITEM = 10;
    /** byte 0 back at the home map, 1 where the hero fell. */
    public static final byte REVIVE = 11;
    /** UTF text. */
    public static final byte CHAT = 12;
    /** short NPC number. */
    public static final byte NPC_MENU = 13;
    /** short NPC or action number, short option, short value. */
    public static final byte ACTION = 14;
    /** byte part (1 layout, 0 image), short effect number. */
    public static final byte EFFECT_REQUEST = 15;
    /** byte mode: 0 peace, 3 fights everyone. */
    public static final byte PK = 16;
    /** no payload: uses the chosen buff skill. */
    public static final byte BUFF = 17;
    /** int monster id. */
    public static final byte FOCUS = 18;
    /** int character id: revives a fallen party member. */
    public static final byte RESCUE = 19;
    /** int character id. */
    public static final byte CHALLENGE = 20;
    /** byte gift number. */
    public static final byte GIFT = 21;
    // Server to client:
    /** 3 x (UTF name, "" for an empty slot; int level; UTF detail; byte head, body, leg, wing; byte sprite index). */
    public static final byte CHAR_LIST = 30;
    /**
     * short n, n x (short kind, UTF name, int base hp) monster kinds; short n, n x (short item,
     * UTF name, byte category, boolean usable) item kinds; short n, n x (short skill, UTF name,
     * byte kind, short buff, short range x, short range y, byte targets, int cooldown ms, short
     * mana, int damage) skill kinds; short n, n x (short map, byte flags, short next map) maps.
     * Map flags: 1 one zone only, 2 no way out, 4 reached only through map 23. Then short n, n x
     * (short item, byte effect group); short n, n x (short skill, byte group of its buff); short
     * n, n x (short map, UTF name).
     */
    public static final byte TEMPLATES = 31;
    /**
     * int id, UTF name, byte class, short level, short stage, int hp, int max hp, int mp, int max
     * mp, byte type, byte n, n x short skill, short default skill, short stage-100 skill, int exp.
     */
    public static final byte HERO = 32;
    /** byte bag size, byte n, n x (byte slot, short item, short count). */
    public static final byte BAG = 33;
    /**
     * short map, byte zone, UTF name, short width, short ground y, short hero x, short hero y, int
     * hp, int mp, byte status; short n, n x monster; short n, n x character; short n, n x ground
     * item. Monster: int id, short kind, short x, short y, int hp, int max hp, byte state, boolean
     * elite. Character: int id, UTF name, short x, short y, int hp, int max hp, byte type, byte
     * status, int leader (an NPC's id and type are its number). Ground item: int id, short item,
     * short x, short y.
     */
    public static final byte MAP = 34;
    /** int hp, int mp, byte status (17 while escorting), byte type, int pet hp, int PK points. */
    public static final byte STATS = 35;
    /** a monster as in MAP: hurt, dead (hp 0, state 0) or back. */
    public static final byte MONSTER = 36;
    /** a ground item as in MAP: dropped. */
    public static final byte ITEM = 37;
    /** int id, byte 0 taken / 1 refused. */
    public static final byte ITEM_GONE = 38;
    /** a character as in MAP: came or changed. */
    public static final byte CHARACTER = 39;
    /** int id. */
    public static final byte CHARACTER_GONE = 40;
    /** byte n, n x byte players in the zone. */
    public static final byte ZONES = 41;
    /** short NPC, UTF title, byte n, n x UTF option. */
    public static final byte NPC_OPTIONS = 42;
    /** UTF from, UTF text. */
    public static final byte CHAT_MESSAGE = 43;
    /** short effect, byte kind, short seconds: a buff on the hero. */
    public static final byte BUFF_ON = 44;
    /** byte part, short effect, int length, the bytes. */
    public static final byte EFFECT_DATA = 45;
    /** short effect, short x, short y, byte loops, short seconds: an effect starts. */
    public static final byte EFFECT = 46;
    /** byte n, n x (int id, byte class, UTF name, boolean online): the party, its leader first. */
    public static final byte PARTY = 47;
    /** byte action (17 escorting, 0 none), int escort id, short path nodes, short index. */
    public static final byte ESCORT = 48;
    // Fixed by the client's code:
    /** Either way: asks for (client, no payload) or gives (server: byte n, n bytes, each after the first XORed with the one before) the key table. */
    public static final byte KEY = -27;
    /** UTF text from the server. */
    public static final byte TEXT = -24;
    /** The map's things are gone; a MAP follows. */
    public static final byte MAP_RESET = -10;
    /** int actor id, short skill: an attack was made. */
    public static final byte SKILL_USED = 60;
    /** int actor id, short skill: a buff was used. */
    public static final byte BUFF_USED = 61;
    /** Either way: UTF name, UTF text: a private message to (client) or from (server) the named player, who must be online. */
    public static final byte PRIVATE = 49;
    /** UTF name: the named player, when online, joins the sender's party at once; both get the PARTY. */
    public static final byte INVITE = 50;

    // ---- The server: one thread per client, one timer thread; all of it synchronized on the world. ----

    private static final String ZONE_FULL = "Khu vực này đã đầy";
    private static final String BAG_FULL = "Hành trang đầy";
    private static final String NO_ONE = "Không có ai";
    /** A living monster's state (0 is dead). */
    private static final int ALIVE = 2;
    /** A dead character's status. */
    private static final int DEAD = 14;
    private static final int ESCORTING = 17;
    private static final int ZONE_KEEPER = 13;
    private static final int QUEST_NPC = 33;
    /** Per client command: its fields as name:type (B byte, S short, I int, U text); ATTACK is read apart. */
    private static final String[] FIELDS = {"", "account:U", "name:U", "x:S y:S", "map:S", "zone:B slot:B",
        "how:B", "skill:S", "", "id:I", "slot:B", "how:B", "text:U", "npc:S", "npc:S option:S value:S",
        "part:B id:S", "mode:B", "", "id:I", "id:I", "id:I", "gift:B"};
    /** Command byte to constant name. */
    private static final Hashtable NAMES = new Hashtable();
    private static byte[] blankPng;

    static {
        Field[] fields = GameServer.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                NAMES.put(new Byte(fields[i].getByte(null)), fields[i].getName());
            } catch (Exception e) {
                // not a command
            }
        }
    }

    private final World world;
    private final PrintStream log;
    private final Vector clients = new Vector();
    private final Timer timer = new Timer("world", true);
    private ServerSocket listener;
    private Thread acceptor;

    private GameServer(World world, PrintStream log) {
        this.world = world;
        this.log = log;
    }

    public static void main(String[] args) throws IOException {
        InputStream in = args.length > 1 ? new FileInputStream(args[1]) : GameServer.class.getResourceAsStream("world.txt");
        try {
            start(args.length > 0 ? Integer.parseInt(args[0]) : 19130, in, System.out);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /** Reads the world and listens on the loopback address (port 0: a free port). */
    public static GameServer start(int port, InputStream world, PrintStream log) throws IOException {
        synchronized (GameServer.class) {
            if (blankPng == null) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), "png", png);
                blankPng = png.toByteArray();
            }
        }
        final GameServer server = new GameServer(World.read(world), log);
        try {
            server.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            server.timer.cancel();
            throw e;
        }
        server.timer.schedule(new TimerTask() {
            public void run() {
                server.moveEscorts();
            }
        }, 3000, 3000);
        server.acceptor = new Thread(new Runnable() {
            public void run() {
                server.accept();
            }
        }, "accept");
        server.acceptor.start();
        return server;
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** Closes the listening socket and every client's, and stops the threads. */
    public void stop() {
        try {
            listener.close();
        } catch (IOException e) {
        }
        timer.cancel();
        try {
            acceptor.join(2000);
            Vector all;
            synchronized (world) {
                all = (Vector) clients.clone();
            }
            for (int i = 0; i < all.size(); i++) {
                ((Client) all.elementAt(i)).close();
                ((Client) all.elementAt(i)).thread.join(2000);
            }
        } catch (InterruptedException e) {
        }
    }

    private void accept() {
        while (true) {
            Client client;
            try {
                client = new Client(listener.accept());
            } catch (IOException e) {
                if (listener.isClosed()) {
                    return;
                }
                continue;
            }
            synchronized (world) {
                clients.addElement(client);
            }
            client.thread.start();
        }
    }

    private void later(long millis, TimerTask task) {
        try {
            timer.schedule(task, millis);
        } catch (IllegalStateException e) {
            // stopped
        }
    }

    // ---- Messages in. ----

    /** Decodes a message, logs it and answers it. */
    void receive(Client c, byte command, byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        String name = (String) NAMES.get(new Byte(command));
        StringBuffer line = new StringBuffer(name != null ? name : "UNKNOWN_" + command);
        int[] v = new int[3];
        String text = null;
        String to = null;
        Vector monsters = new Vector();
        Vector players = new Vector();
        boolean ok = true;
        try {
            if (command == ATTACK) {
                v[0] = in.readByte();
                for (int n = in.readByte(); n > 0; n--) {
                    monsters.addElement(new Integer(in.readInt()));
                }
                for (int n = in.readByte(); n > 0; n--) {
                    players.addElement(new Integer(in.readInt()));
                }
                line.append(" kind=").append(v[0]).append(" monsters=").append(monsters).append(" players=").append(players);
            } else if (command > 0 && command < FIELDS.length) {
                String[] fields = FIELDS[command].length() > 0 ? FIELDS[command].split(" ") : new String[0];
                for (int i = 0; i < fields.length; i++) {
                    char type = fields[i].charAt(fields[i].length() - 1);
                    line.append(' ').append(fields[i].substring(0, fields[i].length() - 2)).append('=');
                    if (type == 'U') {
                        line.append(text = in.readUTF());
                    } else {
                        line.append(v[i] = type == 'B' ? in.readByte() : type == 'S' ? in.readShort() : in.readInt());
                    }
                }
            } else if (command == PRIVATE || command == INVITE) {
                line.append(" to=").append(to = in.readUTF()).append(command == PRIVATE ? " text=" + (text = in.readUTF()) : "");
            } else if (command != KEY) {
                line.append(" length=").append(data.length);
            }
        } catch (IOException e) {
            ok = false;
            line.append(" (payload too short)");
        }
        synchronized (world) {
            if (ok && command == LOGIN) {
                c.account = text;
            }
            log.println((c.hero != null ? c.hero.name : c.account != null ? c.account : "-") + " " + line);
            if (ok && command == LOGIN) {
                c.send(charList());
            } else if (ok && command == SELECT_CHAR) {
                select(c, text);
            } else if (ok && command == KEY) {
                c.sendKey();
            } else if (ok && c.hero != null && (command == PRIVATE || command == INVITE)) {
                toPlayer(c, command, to, text);
            } else if (ok && c.hero != null) {
                act(c, command, v, text, monsters, players);
            }
        }
    }

    private void act(Client c, byte command, int[] v, String text, Vector monsters, Vector players) {
        Chr h = c.hero;
        MapDef map = (MapDef) find(world.maps, h.map);
        switch (command) {
            case MOVE:
                h.x = Math.max(0, Math.min(map.width, v[0]));
                h.y = Math.max(0, Math.min(map.ground, v[1]));
                break;
            case GO_MAP: {
                MapDef to = (MapDef) find(world.maps, v[0]);
                int zone = 0;
                while (to != null && zone < to.zones - 1 && count(to.id, zone, c) >= to.capacity) {
                    zone++;
                }
                if (to == null) {
                    c.text("Không thể đến");
                } else {
                    place(c, to.id, count(to.id, zone, c) < to.capacity ? zone : 0, to.spawnX, to.ground);
                }
                break;
            }
            case GO_ZONE:
                goZone(c, v[0], v[1] == -1 ? world.npcOn(ZONE_KEEPER, h.map) : zoneItem(c, v[1]));
                break;
            case ZONE_LIST:
                if (v[0] == 0 ? world.npcOn(ZONE_KEEPER, h.map) : v[0] == 1 && (c.slotOf(35) >= 0 || c.slotOf(37) >= 0)) {
                    Packet p = new Packet(ZONES).b(map.zones);
                    for (int z = 0; z < map.zones; z++) {
                        p.b(count(h.map, z, null));
                    }
                    c.send(p);
                } else {
                    c.text("Không thể đổi khu");
                }
                break;
            case SKILL:
                c.skill = v[0];
                break;
            case ATTACK:
                attack(c, v[0], monsters, players);
                break;
            case PICKUP:
                pickup(c, v[0]);
                break;
            case USE_ITEM:
                useItem(c, v[0]);
                break;
            case REVIVE:
                if (v[0] == 0) {
                    MapDef home = find(world.maps, 0) != null ? (MapDef) find(world.maps, 0) : (MapDef) world.maps.elementAt(0);
                    h.hp = h.max;
                    h.status = 0;
                    place(c, home.id, 0, home.spawnX, home.ground);
                } else if (v[0] == 1 && (h.hp <= 0 || h.status == DEAD)) {
                    h.hp = Math.max(1, h.max / 2);
                    h.status = 0;
                    place(c, h.map, h.zone, h.x, h.y);
                }
                break;
            case CHAT:
                toZone(h.map, h.zone, new Packet(CHAT_MESSAGE).u(h.name).u(text), null);
                break;
            case NPC_MENU:
                if (v[0] == ZONE_KEEPER && world.npcOn(ZONE_KEEPER, h.map)) {
                    Packet p = new Packet(NPC_OPTIONS).s(v[0]).u("Khu vực").b(map.zones);
                    for (int z = 0; z < map.zones; z++) {
                        p.u("Khu " + z + " (" + count(map.id, z, null) + ")");
                    }
                    c.send(p);
                } else if (v[0] == QUEST_NPC) {
                    c.send(new Packet(NPC_OPTIONS).s(v[0]).u("Trưởng thôn").b(3).u("Dẫn trẻ").u("Trả nhiệm vụ").u("Nhận quà"));
                } else {
                    c.text(NO_ONE);
                }
                break;
            case ACTION:
                action(c, v[0], v[1], v[2]);
                break;
            case EFFECT_REQUEST:
                if (v[0] == 0 || v[0] == 1) {
                    byte[] bytes = v[0] == 1 ? layout() : blankPng;
                    c.send(new Packet(EFFECT_DATA).b(v[0]).s(v[1]).i(bytes.length).raw(bytes));
                }
                break;
            case PK:
                h.type = v[0];
                c.send(stats(c));
                break;
            case BUFF: {
                SkillDef skill = chosen(c, true);
                if (skill == null) {
                    c.text("Không dùng được kỹ năng này");
                } else if (h.hp > 0) {
                    h.hp = Math.min(h.max, h.hp + skill.amount);
                    c.send(stats(c));
                    c.send(new Packet(BUFF_ON).s(skill.buff).b(2).s(30));
                    toZone(h.map, h.zone, new Packet(BUFF_USED).i(h.id).s(skill.id), null);
                }
                break;
            }
            case RESCUE: {
                Chr member = (Chr) find(world.chars, v[0]);
                if (member != null && member.party && member.map == h.map && member.hp <= 0) {
                    member.hp = member.max;
                    member.status = 0;
                    toZone(member.map, member.zone, character(member), null);
                }
                break;
            }
            case CHALLENGE: {
                Thing other = find(world.chars, v[0]);
                for (int i = 0; other == null && i < clients.size(); i++) {
                    Chr hero = ((Client) clients.elementAt(i)).hero;
                    other = hero != null && hero.id == v[0] ? hero : null;
                }
                c.text(other != null ? "Thách đấu " + other.name : NO_ONE);
                break;
            }
            case GIFT: {
                Integer item = (Integer) world.gifts.get(new Integer(v[0]));
                if (item != null) {
                    give(c, item.intValue());
                } else {
                    c.text("Không có quà này");
                }
                break;
            }
            default:
                break;
        }
    }

    // ---- Rules. ----

    private void select(Client c, String name) {
        int index = 0;
        while (index < 3 && (world.slots[index] == null || !world.slots[index].name.equals(name))) {
            index++;
        }
        if (index == 3) {
            c.text("Không tìm thấy nhân vật");
            return;
        }
        Slot slot = world.slots[index];
        if (c.hero != null) {
            leaveZone(c);
            dropChild(c);
        }
        Chr h = new Chr();
        h.id = 100 + index;
        h.name = slot.name;
        h.cls = slot.cls;
        h.map = slot.map;
        h.zone = slot.zone;
        h.x = slot.x;
        h.y = slot.y;
        h.hp = h.max = slot.hp;
        c.mp = c.maxMp = slot.mp;
        c.skill = -1;
        c.escortDone = false;
        c.bag = new int[world.bagSize][];
        for (int i = 0; i < world.bag.size(); i++) {
            c.bag[i] = (int[]) ((int[]) world.bag.elementAt(i)).clone();
        }
        c.hero = h;
        c.send(templates());
        Packet p = new Packet(HERO).i(h.id).u(h.name).b(h.cls).s(slot.level).s(slot.level * 4).i(h.hp).i(h.max).i(c.mp).i(c.maxMp).b(h.type);
        p.b(world.heroSkills.size());
        for (int i = 0; i < world.heroSkills.size(); i++) {
            p.s(((Integer) world.heroSkills.elementAt(i)).intValue());
        }
        c.send(p.s(world.defaultSkill).s(world.stage100Skill).i(world.heroExp).i(world.heroYen));
        c.send(bag(c));
        c.lead = null;
        c.send(party(c));
        enterZone(c);
    }

    /** The party that the client leads: its hero first, the world's party members, then the heroes that joined it. */
    private Packet party(Client lead) {
        Vector party = new Vector();
        party.addElement(lead.hero);
        for (int i = 0; i < world.chars.size(); i++) {
            if (((Chr) world.chars.elementAt(i)).party) {
                party.addElement(world.chars.elementAt(i));
            }
        }
        for (int i = 0; i < clients.size(); i++) {
            Client other = (Client) clients.elementAt(i);
            if (other.lead == lead && other.hero != null) {
                party.addElement(other.hero);
            }
        }
        Packet p = new Packet(PARTY).b(party.size());
        for (int i = 0; i < party.size(); i++) {
            Chr member = (Chr) party.elementAt(i);
            p.i(member.id).b(member.cls).u(member.name).z(true);
        }
        return p;
    }

    /** PRIVATE: the text to the named player, from the sender; INVITE: that player joins the sender's party. Else the text that no one is there. */
    private void toPlayer(Client c, byte command, String name, String text) {
        for (int i = 0; i < clients.size(); i++) {
            Client other = (Client) clients.elementAt(i);
            if (other != c && other.hero != null && other.hero.name.equals(name)) {
                if (command == PRIVATE) {
                    other.send(new Packet(PRIVATE).u(c.hero.name).u(text));
                } else {
                    other.lead = c;
                    c.send(party(c));
                    other.send(party(c));
                }
                return;
            }
        }
        c.text(NO_ONE);
    }

    /** The hero goes to the map and zone: the others there see it go and come, the hero gets the MAP. */
    private void place(Client c, int map, int zone, int x, int y) {
        leaveZone(c);
        c.hero.map = map;
        c.hero.zone = zone;
        c.hero.x = x;
        c.hero.y = y;
        enterZone(c);
    }

    private void leaveZone(Client c) {
        toZone(c.hero.map, c.hero.zone, new Packet(CHARACTER_GONE).i(c.hero.id), c);
    }

    private void enterZone(Client c) {
        toZone(c.hero.map, c.hero.zone, character(c.hero), c);
        c.send(mapOf(c));
    }

    private boolean zoneItem(Client c, int slot) {
        return slot >= 0 && slot < c.bag.length && c.bag[slot] != null && (c.bag[slot][0] == 35 || c.bag[slot][0] == 37);
    }

    private void goZone(Client c, int zone, boolean allowed) {
        MapDef map = (MapDef) find(world.maps, c.hero.map);
        if (zone < 0 || zone >= map.zones) {
            c.text("Không có khu này");
        } else if (!allowed) {
            c.text("Không thể đổi khu");
        } else if (count(map.id, zone, c) >= map.capacity) {
            c.text(ZONE_FULL);
            c.send(mapOf(c));
        } else {
            place(c, map.id, zone, c.hero.x, c.hero.y);
        }
    }

    /** The characters in the zone: the world's players and the connected heroes (but the given client's). */
    private int count(int map, int zone, Client except) {
        int n = 0;
        Vector here = here(world.chars, map, zone);
        for (int i = 0; i < here.size(); i++) {
            n += ((Chr) here.elementAt(i)).child ? 0 : 1;
        }
        for (int i = 0; i < clients.size(); i++) {
            Client other = (Client) clients.elementAt(i);
            n += other != except && other.hero != null && other.hero.map == map && other.hero.zone == zone ? 1 : 0;
        }
        return n;
    }

    /** The chosen skill if the hero has it and it fits (attack: kind 1 or 3, else the default skill; buff: kind 2, else null). */
    private SkillDef chosen(Client c, boolean buff) {
        SkillDef skill = world.heroSkills.contains(new Integer(c.skill)) ? (SkillDef) find(world.skills, c.skill) : null;
        if (buff) {
            return skill != null && skill.kind == 2 ? skill : null;
        }
        return skill != null && (skill.kind == 1 || skill.kind == 3) ? skill : (SkillDef) find(world.skills, world.defaultSkill);
    }

    private void attack(Client c, int kind, Vector monsters, Vector players) {
        Chr h = c.hero;
        SkillDef skill = chosen(c, false);
        if (h.hp <= 0 || skill == null) {
            return;
        }
        toZone(h.map, h.zone, new Packet(SKILL_USED).i(h.id).s(skill.id), null);
        if (kind == 2) {
            hitPlayers(c, skill, players);
        }
        boolean died = false;
        for (int i = 0; i < monsters.size(); i++) {
            Mob m = (Mob) find(world.mobs, ((Integer) monsters.elementAt(i)).intValue());
            if (m == null || m.hp <= 0 || m.map != h.map || m.zone != h.zone) {
                continue;
            }
            Kind mobKind = (Kind) find(world.kinds, m.kind);
            m.hp = Math.max(0, m.hp - skill.amount);
            toZone(m.map, m.zone, writeMob(new Packet(MONSTER), m), null);
            if (m.hp == 0) {
                died = true;
                if (find(world.items, mobKind.drop) != null) {
                    Ground g = new Ground();
                    g.id = world.nextId++;
                    g.map = m.map;
                    g.zone = m.zone;
                    g.item = mobKind.drop;
                    g.x = m.x;
                    g.y = m.y;
                    world.ground.addElement(g);
                    toZone(m.map, m.zone, writeGround(new Packet(ITEM), g), null);
                }
                toZone(m.map, m.zone, new Packet(EFFECT).s(world.deathEffect).s(m.x).s(m.y).b(1).s(2), null);
            } else if (h.hp > 0) {
                h.hp = Math.max(0, h.hp - mobKind.damage);
                h.status = h.hp == 0 ? DEAD : h.status;
                c.send(stats(c));
            }
        }
        if (kind != 2) {
            hitPlayers(c, skill, players);
        }
        Vector mobs = here(world.mobs, h.map, h.zone);
        for (int i = 0; i < mobs.size(); i++) {
            died = died && ((Mob) mobs.elementAt(i)).hp <= 0;
        }
        if (died) {
            resetLater(h.map, h.zone);
        }
    }

    private void hitPlayers(Client c, SkillDef skill, Vector ids) {
        for (int i = 0; i < ids.size(); i++) {
            final Chr p = (Chr) find(world.chars, ((Integer) ids.elementAt(i)).intValue());
            if (p == null || p.npc || p.child || p.hp <= 0 || p.map != c.hero.map || p.zone != c.hero.zone) {
                continue;
            }
            p.hp = Math.max(0, p.hp - skill.amount);
            if (p.hp == 0) {
                p.status = DEAD;
                c.pkPoints++;
                c.send(stats(c));
                later(10000, new TimerTask() {
                    public void run() {
                        synchronized (world) {
                            p.hp = p.max;
                            p.status = 0;
                            toZone(p.map, p.zone, character(p), null);
                        }
                    }
                });
            }
            toZone(p.map, p.zone, character(p), null);
        }
    }

    /** 3 s on, the zone's monsters all come back at their home spots and its clients get the map again. */
    private void resetLater(final int map, final int zone) {
        final String key = map + ":" + zone;
        if (world.resets.put(key, key) != null) {
            return;
        }
        later(3000, new TimerTask() {
            public void run() {
                synchronized (world) {
                    world.resets.remove(key);
                    toZone(map, zone, new Packet(MAP_RESET), null);
                    Vector mobs = here(world.mobs, map, zone);
                    for (int i = 0; i < mobs.size(); i++) {
                        Mob m = (Mob) mobs.elementAt(i);
                        m.hp = m.max;
                        m.x = m.homeX;
                        m.y = m.homeY;
                    }
                    for (int i = 0; i < clients.size(); i++) {
                        Client c = (Client) clients.elementAt(i);
                        if (c.hero != null && c.hero.map == map && c.hero.zone == zone) {
                            c.send(mapOf(c));
                        }
                    }
                }
            }
        });
    }

    private void pickup(Client c, int id) {
        Ground g = (Ground) find(here(world.ground, c.hero.map, c.hero.zone), id);
        if (g != null && c.add(g.item)) {
            world.ground.removeElement(g);
            toZone(g.map, g.zone, new Packet(ITEM_GONE).i(id).b(0), null);
            c.send(bag(c));
        } else {
            c.send(new Packet(ITEM_GONE).i(id).b(1));
            if (g != null) {
                c.text(BAG_FULL);
            }
        }
    }

    private void useItem(Client c, int slot) {
        Chr h = c.hero;
        int[] item = slot >= 0 && slot < c.bag.length ? c.bag[slot] : null;
        if (item == null || item[0] != 16 && item[0] != 17 && item[0] != 257) {
            c.text("Không dùng được");
            return;
        } else if (h.hp <= 0) {
            return;
        }
        if (item[0] == 17) {
            c.mp = Math.min(c.maxMp, c.mp + 100);
        } else {
            h.hp = item[0] == 16 ? Math.min(h.max, h.hp + 200) : h.max;
            c.pkPoints = item[0] == 257 ? 0 : c.pkPoints;
        }
        if (--item[1] <= 0) {
            c.bag[slot] = null;
        }
        c.send(bag(c));
        c.send(stats(c));
    }

    /** One of the item into the bag: BAG and a text naming it, or the bag-full text. */
    private void give(Client c, int item) {
        if (c.add(item)) {
            c.send(bag(c));
            c.text("Nhận được " + find(world.items, item).name);
        } else {
            c.text(BAG_FULL);
        }
    }

    private void action(Client c, int npc, int option, int value) {
        Chr h = c.hero;
        if (npc == ZONE_KEEPER) {
            goZone(c, option, world.npcOn(ZONE_KEEPER, h.map));
        } else if (npc == QUEST_NPC && option == 0 && h.map == world.escortMap && world.escortPath.length > 0) {
            if (c.child == null) {
                Chr child = new Chr();
                child.id = world.childId;
                child.name = world.childName;
                child.map = h.map;
                child.zone = h.zone;
                child.x = world.escortPath[0];
                child.y = ((MapDef) find(world.maps, h.map)).ground;
                child.hp = child.max = 100;
                child.child = true;
                world.chars.addElement(child);
                c.child = child;
                c.escortIndex = 0;
            }
            showEscort(c, true);
        } else if (npc == QUEST_NPC && option == 1) {
            if (!c.escortDone) {
                c.text("Chưa hoàn thành nhiệm vụ");
            } else if (c.add(218)) {
                c.escortDone = false;
                c.send(bag(c));
                c.text("Trả nhiệm vụ thành công");
            } else {
                c.text(BAG_FULL);
            }
        } else if (npc == QUEST_NPC && option == 2) {
            give(c, find(world.items, value) != null ? value : 16);
        } else if (npc == ESCORTING && c.child != null) {
            showEscort(c, false);
        } else if (npc >= 100 && npc <= 107) {
            // The bag's requests: 100-105 (sell, store, upgrade's material, refine, combine, timed
            // sale) take the named slot's item, 106-107 change nothing; the bag answers each.
            int slot = npc == 102 ? value : option;
            if (npc < 106 && slot >= 0 && slot < c.bag.length) {
                c.bag[slot] = null;
            }
            c.send(bag(c));
        } else if (world.shops.containsKey(new Integer(npc))) {
            // A shop (free here): value of the item at the option's index into the bag, then the bag.
            int[] goods = (int[]) world.shops.get(new Integer(npc));
            int item = option >= 0 && option < goods.length ? goods[option] : 0;
            for (int i = 0; item > 0 && i < value && c.add(item); i++) {
                // one more of it
            }
            c.send(bag(c));
        } else {
            c.text(npc == ESCORTING ? "Không có trẻ" : NO_ONE);
        }
    }

    /** The child's CHARACTER (to the zone, or to its hero only), then the hero's ESCORT. */
    private void showEscort(Client c, boolean toZone) {
        if (toZone) {
            toZone(c.child.map, c.child.zone, character(c.child), null);
        } else {
            c.send(character(c.child));
        }
        c.send(escort(ESCORTING, c));
    }

    private Packet escort(int action, Client c) {
        return new Packet(ESCORT).b(action).i(c.child.id).s(world.escortPath.length).s(c.escortIndex);
    }

    /** The timer's step: each escorted child whose hero is within 250 goes one node on. */
    void moveEscorts() {
        synchronized (world) {
            for (int i = 0; i < clients.size(); i++) {
                Client c = (Client) clients.elementAt(i);
                Chr child = c.child;
                Chr h = c.hero;
                if (child == null || h.map != child.map || h.zone != child.zone) {
                    continue;
                }
                long dx = h.x - child.x;
                long dy = h.y - child.y;
                if (dx * dx + dy * dy > 250 * 250) {
                    continue;
                }
                c.escortIndex++;
                child.x = world.escortPath[c.escortIndex];
                showEscort(c, true);
                if (c.escortIndex == world.escortPath.length - 1) {
                    c.send(escort(0, c));
                    dropChild(c);
                    c.text("Hoàn thành dẫn trẻ");
                    c.escortDone = true;
                }
            }
        }
    }

    private void dropChild(Client c) {
        if (c.child != null) {
            world.chars.removeElement(c.child);
            toZone(c.child.map, c.child.zone, new Packet(CHARACTER_GONE).i(c.child.id), null);
            c.child = null;
        }
    }

    /** A client went away: the others no longer see its hero or its child, the party it joined shrinks. */
    void leave(Client c) {
        synchronized (world) {
            if (clients.removeElement(c) && c.hero != null) {
                leaveZone(c);
                dropChild(c);
                if (c.lead != null) {
                    c.lead.send(party(c.lead));
                }
            }
        }
        c.close();
    }

    private void toZone(int map, int zone, Packet p, Client except) {
        for (int i = 0; i < clients.size(); i++) {
            Client c = (Client) clients.elementAt(i);
            if (c != except && c.hero != null && c.hero.map == map && c.hero.zone == zone) {
                c.send(p);
            }
        }
    }

    // ---- Messages out. ----

    private Packet charList() {
        Packet p = new Packet(CHAR_LIST);
        for (int i = 0; i < 3; i++) {
            Slot s = world.slots[i] != null ? world.slots[i] : new Slot();
            p.u(s.name).i(s.level).u(s.detail).b(s.head).b(s.body).b(s.leg).b(s.wing).b(s.sprite);
        }
        return p;
    }

    private Packet templates() {
        Packet p = new Packet(TEMPLATES).s(world.kinds.size());
        for (int i = 0; i < world.kinds.size(); i++) {
            Kind k = (Kind) world.kinds.elementAt(i);
            p.s(k.id).u(k.name).i(k.hp);
        }
        p.s(world.items.size());
        for (int i = 0; i < world.items.size(); i++) {
            ItemKind k = (ItemKind) world.items.elementAt(i);
            p.s(k.id).u(k.name).b(k.category).z(k.usable);
        }
        p.s(world.skills.size());
        for (int i = 0; i < world.skills.size(); i++) {
            SkillDef s = (SkillDef) world.skills.elementAt(i);
            p.s(s.id).u(s.name).b(s.kind).s(s.buff).s(s.rangeX).s(s.rangeY).b(s.targets).i(s.cooldown).s(s.mana).i(s.amount);
        }
        p.s(world.maps.size());
        for (int i = 0; i < world.maps.size(); i++) {
            MapDef m = (MapDef) world.maps.elementAt(i);
            p.s(m.id).b(m.flags).s(m.next);
        }
        p.s(world.items.size());
        for (int i = 0; i < world.items.size(); i++) {
            ItemKind k = (ItemKind) world.items.elementAt(i);
            p.s(k.id).b(k.group);
        }
        p.s(world.skills.size());
        for (int i = 0; i < world.skills.size(); i++) {
            SkillDef s = (SkillDef) world.skills.elementAt(i);
            p.s(s.id).b(s.group);
        }
        p.s(world.maps.size());
        for (int i = 0; i < world.maps.size(); i++) {
            MapDef m = (MapDef) world.maps.elementAt(i);
            p.s(m.id).u(m.name);
        }
        return p;
    }

    private Packet bag(Client c) {
        Vector slots = new Vector();
        for (int i = 0; i < c.bag.length; i++) {
            if (c.bag[i] != null) {
                slots.addElement(new Integer(i));
            }
        }
        Packet p = new Packet(BAG).b(c.bag.length).b(slots.size());
        for (int i = 0; i < slots.size(); i++) {
            int slot = ((Integer) slots.elementAt(i)).intValue();
            p.b(slot).s(c.bag[slot][0]).s(c.bag[slot][1]);
        }
        return p;
    }

    private Packet stats(Client c) {
        return new Packet(STATS).i(c.hero.hp).i(c.mp).b(c.child != null ? ESCORTING : c.hero.status).b(c.hero.type).i(0).i(c.pkPoints);
    }

    private Packet mapOf(Client c) {
        Chr h = c.hero;
        MapDef map = (MapDef) find(world.maps, h.map);
        Packet p = new Packet(MAP).s(map.id).b(h.zone).u(map.name).s(map.width).s(map.ground).s(h.x).s(h.y).i(h.hp).i(c.mp).b(h.status);
        Vector mobs = here(world.mobs, h.map, h.zone);
        p.s(mobs.size());
        for (int i = 0; i < mobs.size(); i++) {
            writeMob(p, (Mob) mobs.elementAt(i));
        }
        Vector chars = here(world.chars, h.map, h.zone);
        for (int i = 0; i < world.chars.size(); i++) {
            Chr npc = (Chr) world.chars.elementAt(i);
            if (npc.npc && npc.map == h.map) {
                chars.insertElementAt(npc, 0);
            }
        }
        for (int i = 0; i < clients.size(); i++) {
            Client other = (Client) clients.elementAt(i);
            if (other != c && other.hero != null && other.hero.map == h.map && other.hero.zone == h.zone) {
                chars.addElement(other.hero);
            }
        }
        p.s(chars.size());
        for (int i = 0; i < chars.size(); i++) {
            writeChr(p, (Chr) chars.elementAt(i));
        }
        Vector items = here(world.ground, h.map, h.zone);
        p.s(items.size());
        for (int i = 0; i < items.size(); i++) {
            writeGround(p, (Ground) items.elementAt(i));
        }
        return p;
    }

    private static Packet writeMob(Packet p, Mob m) {
        return p.i(m.id).s(m.kind).s(m.x).s(m.y).i(m.hp).i(m.max).b(m.hp > 0 ? ALIVE : 0).z(m.elite);
    }

    private static Packet character(Chr c) {
        return writeChr(new Packet(CHARACTER), c);
    }

    private static Packet writeChr(Packet p, Chr c) {
        return p.i(c.id).u(c.name).s(c.x).s(c.y).i(c.hp).i(c.max).b(c.type).b(c.status).i(c.leader);
    }

    private static Packet writeGround(Packet p, Ground g) {
        return p.i(g.id).s(g.item).s(g.x).s(g.y);
    }

    /** An effect layout: 2 cells of the 32x32 image, 3 steps, played in the order 0, 1, 2. */
    private static byte[] layout() {
        Packet p = new Packet(0).b(2).b(0).b(0).b(0).b(16).b(16).b(0).b(16).b(0).b(16).b(16);
        p.s(3).b(1).s(-8).s(-16).b(0).b(1).s(-8).s(-16).b(1).b(2).s(-16).s(-16).b(0).s(0).s(-16).b(1);
        return p.s(3).s(0).s(1).s(2).bytes.toByteArray();
    }

    /** A message being written: its command and payload. */
    static final class Packet {
        final byte command;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Packet(int command) {
            this.command = (byte) command;
        }

        /** Writes a byte (size 1), short (2), int (4) or, with a text, the UTF text. */
        private Packet put(int size, int value, String text) {
            try {
                if (text != null) {
                    out.writeUTF(text);
                } else if (size == 1) {
                    out.writeByte(value);
                } else if (size == 2) {
                    out.writeShort(value);
                } else {
                    out.writeInt(value);
                }
            } catch (IOException e) {
                // not from a byte array
            }
            return this;
        }

        Packet b(int v) {
            return put(1, v, null);
        }

        Packet s(int v) {
            return put(2, v, null);
        }

        Packet i(int v) {
            return put(4, v, null);
        }

        Packet z(boolean v) {
            return put(1, v ? 1 : 0, null);
        }

        Packet u(String v) {
            return put(0, 0, v);
        }

        Packet raw(byte[] v) {
            bytes.write(v, 0, v.length);
            return this;
        }
    }

    /** One connection: its reader thread, its key, its hero. */
    final class Client implements Runnable {
        final Socket socket;
        final Thread thread = new Thread(this, "client");
        private final InputStream in;
        private final OutputStream out;
        private byte[] key;
        private int readCount;
        private int writeCount;
        String account;
        Chr hero;
        int mp;
        int maxMp;
        int skill = -1;
        /** Per bag slot: {item, count}, or null. */
        int[][] bag;
        Chr child;
        /** The client whose party this one joined, or null. */
        Client lead;
        int escortIndex;
        boolean escortDone;
        int pkPoints;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            in = new BufferedInputStream(socket.getInputStream());
            out = new BufferedOutputStream(socket.getOutputStream());
            thread.setDaemon(true);
        }

        public void run() {
            try {
                while (true) {
                    byte command = (byte) next();
                    int size;
                    if (command == -32) {
                        command = (byte) next();
                        size = next() << 24 | next() << 16 | next() << 8 | next();
                    } else {
                        size = next() << 8 | next();
                    }
                    if (size < 0 || size > 1 << 20) {
                        break;
                    }
                    byte[] data = new byte[size];
                    for (int i = 0; i < size; i++) {
                        data[i] = (byte) next();
                    }
                    receive(this, command, data);
                }
            } catch (IOException e) {
                // gone
            }
            leave(this);
        }

        /** The next byte from the client, decoded once the key was given. */
        private int next() throws IOException {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            return key == null ? b : (b ^ key[readCount++ % key.length]) & 255;
        }

        /** Writes a frame (encoded once the key was given); a failed write closes the connection. */
        synchronized void send(Packet p) {
            byte[] data = p.bytes.toByteArray();
            ByteArrayOutputStream frame = new ByteArrayOutputStream(data.length + 6);
            if (data.length > 65535) {
                frame.write(-32);
                frame.write(p.command);
                frame.write(data.length >>> 24);
                frame.write(data.length >>> 16);
            } else {
                frame.write(p.command);
            }
            frame.write(data.length >>> 8);
            frame.write(data.length);
            frame.write(data, 0, data.length);
            byte[] bytes = frame.toByteArray();
            for (int i = 0; key != null && i < bytes.length; i++) {
                bytes[i] ^= key[writeCount++ % key.length];
            }
            try {
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        /** Sends a new key table, plain; every byte after it, either way, is XORed with it. */
        synchronized void sendKey() {
            if (key == null) {
                byte[] table = new byte[16];
                new Random().nextBytes(table);
                Packet p = new Packet(KEY).b(table.length).b(table[0]);
                for (int i = 1; i < table.length; i++) {
                    p.b(table[i] ^ table[i - 1]);
                }
                send(p);
                key = table;
            }
        }

        void text(String text) {
            send(new Packet(TEXT).u(text));
        }

        int slotOf(int item) {
            for (int i = 0; i < bag.length; i++) {
                if (bag[i] != null && bag[i][0] == item) {
                    return i;
                }
            }
            return -1;
        }

        /** One more of the item: on its stack, or in the first free slot; false when the bag is full. */
        boolean add(int item) {
            int slot = slotOf(item);
            for (int i = 0; slot < 0 && i < bag.length; i++) {
                slot = bag[i] == null ? i : -1;
            }
            if (slot < 0) {
                return false;
            } else if (bag[slot] == null) {
                bag[slot] = new int[] {item, 0};
            }
            bag[slot][1] = Math.min(32767, bag[slot][1] + 1);
            return true;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    // ---- The world. ----

    /** Anything of the world with a number (or id), a place and a name. */
    static class Thing {
        int id, map, zone, x, y;
        String name = "";
    }

    static final class Slot extends Thing {
        String detail = "";
        int level, head, body, leg, wing, sprite, cls, hp, mp;
    }

    static final class MapDef extends Thing {
        int zones, capacity, width, ground, flags, next, spawnX;
    }

    static final class Kind extends Thing {
        int hp, damage, drop;
    }

    static final class Mob extends Thing {
        int kind, homeX, homeY, hp, max;
        boolean elite;
    }

    /** A character: an NPC (in every zone of its map), another player, an escorted child or a hero. */
    static final class Chr extends Thing {
        int hp, max, type, status, cls;
        int leader = -1;
        boolean npc, party, child;
    }

    static final class ItemKind extends Thing {
        int category, group;
        boolean usable;
    }

    static final class SkillDef extends Thing {
        int kind, buff, rangeX, rangeY, targets, cooldown, mana, amount, group;
    }

    static final class Ground extends Thing {
        int item;
    }

    static Thing find(Vector things, int id) {
        for (int i = 0; i < things.size(); i++) {
            if (((Thing) things.elementAt(i)).id == id) {
                return (Thing) things.elementAt(i);
            }
        }
        return null;
    }

    /** The things in the map and zone. */
    static Vector here(Vector things, int map, int zone) {
        Vector here = new Vector();
        for (int i = 0; i < things.size(); i++) {
            Thing t = (Thing) things.elementAt(i);
            if (t.map == map && t.zone == zone) {
                here.addElement(t);
            }
        }
        return here;
    }

    /** All that the world file says, and what has become of it. */
    static final class World {
        final Slot[] slots = new Slot[3];
        final Vector maps = new Vector();
        final Vector kinds = new Vector();
        final Vector mobs = new Vector();
        final Vector chars = new Vector();
        final Vector items = new Vector();
        final Vector ground = new Vector();
        final Vector skills = new Vector();
        final Vector heroSkills = new Vector();
        final Vector bag = new Vector();
        final Hashtable gifts = new Hashtable();
        /** Shop number to the item at each index (0 none). */
        final Hashtable shops = new Hashtable();
        /** Zones ("map:zone") whose reset is on its way. */
        final Hashtable resets = new Hashtable();
        int defaultSkill, stage100Skill, bagSize, deathEffect, childId;
        int heroExp, heroYen;
        int escortMap = -1;
        String childName = "";
        int[] escortPath = new int[0];
        int nextId = 1;

        static World read(InputStream in) throws IOException {
            if (in == null) {
                throw new IOException("no world file");
            }
            World w = new World();
            // per monster line: map, zone (-1: every zone), kind, x, y, health multiplier
            Vector monsterLines = new Vector();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int number = 0;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                number++;
                line = line.trim();
                try {
                    if (line.length() > 0 && !line.startsWith("#")) {
                        w.readLine(line.split("\\|", -1), monsterLines);
                    }
                } catch (RuntimeException e) {
                    throw new IOException("world line " + number + ": " + line + " (" + e + ")");
                }
            }
            if (w.bag.size() > w.bagSize || w.maps.isEmpty()) {
                throw new IOException("world: no map, or more bag items than the bag holds");
            }
            for (int i = 0; i < monsterLines.size(); i++) {
                int[] f = (int[]) monsterLines.elementAt(i);
                MapDef map = (MapDef) find(w.maps, f[0]);
                Kind kind = (Kind) find(w.kinds, f[2]);
                if (map == null || kind == null) {
                    throw new IOException("world: a monster of an unknown map or kind");
                }
                for (int z = 0; z < map.zones; z++) {
                    if (f[1] == -1 || f[1] == z) {
                        Mob m = new Mob();
                        m.id = w.nextId++; m.map = map.id; m.zone = z; m.kind = kind.id;
                        m.x = m.homeX = f[3]; m.y = m.homeY = f[4]; m.max = m.hp = kind.hp * f[5]; m.elite = f[5] == 10;
                        w.mobs.addElement(m);
                    }
                }
            }
            for (int i = 0; i < w.ground.size(); i++) {
                ((Ground) w.ground.elementAt(i)).id = w.nextId++;
            }
            return w;
        }

        /** One line of the world file, its fields as documented at the top of world.txt. */
        private void readLine(String[] f, Vector monsterLines) {
            String what = f[0].trim();
            String name = f[f.length - 1].trim();
            if (what.equals("char")) {
                Slot s = null;
                if (f.length > 2) {
                    s = new Slot();
                    s.level = n(f[2]); s.head = n(f[3]); s.body = n(f[4]); s.leg = n(f[5]); s.wing = n(f[6]);
                    s.sprite = n(f[7]); s.cls = n(f[8]); s.map = n(f[9]); s.zone = n(f[10]); s.x = n(f[11]);
                    s.y = n(f[12]); s.hp = n(f[13]); s.mp = n(f[14]); s.detail = f[15].trim(); s.name = f[16].trim();
                }
                slots[n(f[1])] = s;
            } else if (what.equals("map")) {
                MapDef m = new MapDef();
                m.id = n(f[1]); m.zones = n(f[2]); m.capacity = n(f[3]); m.width = n(f[4]); m.ground = n(f[5]);
                m.flags = n(f[6]); m.next = n(f[7]); m.spawnX = n(f[8]); m.name = name;
                maps.addElement(m);
            } else if (what.equals("monsterkind")) {
                Kind k = new Kind();
                k.id = n(f[1]); k.hp = n(f[2]); k.damage = n(f[3]); k.drop = n(f[4]); k.name = name;
                kinds.addElement(k);
            } else if (what.equals("monster")) {
                int zone = f[2].trim().equals("*") ? -1 : n(f[2]);
                monsterLines.addElement(new int[] {n(f[1]), zone, n(f[3]), n(f[4]), n(f[5]), n(f[6])});
            } else if (what.equals("npc")) {
                Chr c = new Chr();
                c.id = c.type = n(f[1]); c.map = n(f[2]); c.zone = -1; c.x = n(f[3]); c.y = n(f[4]);
                c.hp = c.max = 100; c.npc = true; c.name = name;
                chars.addElement(c);
            } else if (what.equals("player")) {
                Chr c = new Chr();
                c.id = n(f[1]); c.map = n(f[2]); c.zone = n(f[3]); c.x = n(f[4]); c.y = n(f[5]); c.hp = c.max = n(f[6]);
                c.type = n(f[7]); c.party = yes(f[8]); c.cls = n(f[9]); c.name = name;
                chars.addElement(c);
            } else if (what.equals("item")) {
                ItemKind k = new ItemKind();
                k.id = n(f[1]); k.category = n(f[2]); k.usable = yes(f[3]); k.group = n(f[4]); k.name = name;
                items.addElement(k);
            } else if (what.equals("ground")) {
                Ground g = new Ground();
                g.map = n(f[1]); g.zone = n(f[2]); g.item = n(f[3]); g.x = n(f[4]); g.y = n(f[5]);
                ground.addElement(g);
            } else if (what.equals("skill")) {
                SkillDef s = new SkillDef();
                s.id = n(f[1]); s.kind = n(f[2]); s.buff = n(f[3]); s.rangeX = n(f[4]); s.rangeY = n(f[5]);
                s.targets = n(f[6]); s.cooldown = n(f[7]); s.mana = n(f[8]); s.amount = n(f[9]); s.group = n(f[10]);
                s.name = name;
                skills.addElement(s);
            } else if (what.equals("heroskill")) {
                heroSkills.addElement(new Integer(n(f[1])));
            } else if (what.equals("defaultskill")) {
                defaultSkill = n(f[1]);
            } else if (what.equals("stage100skill")) {
                stage100Skill = n(f[1]);
            } else if (what.equals("exp")) {
                heroExp = n(f[1]);
            } else if (what.equals("yen")) {
                heroYen = n(f[1]);
            } else if (what.equals("bag")) {
                bagSize = n(f[1]);
            } else if (what.equals("bagitem")) {
                bag.addElement(new int[] {n(f[1]), n(f[2])});
            } else if (what.equals("gift")) {
                gifts.put(new Integer(n(f[1])), new Integer(n(f[2])));
            } else if (what.equals("escort")) {
                String[] xs = f[3].split(",");
                escortPath = new int[xs.length];
                for (int i = 0; i < xs.length; i++) {
                    escortPath[i] = n(xs[i]);
                }
                escortMap = n(f[1]);
                childId = n(f[2]);
                childName = name;
            } else if (what.equals("deatheffect")) {
                deathEffect = n(f[1]);
            } else if (what.equals("shop")) {
                String[] goods = f[2].split(",");
                int[] items = new int[goods.length];
                for (int i = 0; i < goods.length; i++) {
                    items[i] = n(goods[i]);
                }
                shops.put(new Integer(n(f[1])), items);
            } else {
                throw new IllegalArgumentException("unknown line");
            }
        }

        private static int n(String field) {
            return Integer.parseInt(field.trim());
        }

        private static boolean yes(String field) {
            return field.trim().equals("yes");
        }

        boolean npcOn(int npc, int map) {
            for (int i = 0; i < chars.size(); i++) {
                Chr c = (Chr) chars.elementAt(i);
                if (c.npc && c.id == npc && c.map == map) {
                    return true;
                }
            }
            return false;
        }
    }
}
