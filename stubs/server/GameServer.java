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
     * short n, n x (UTF name, int base hp) monster kinds; short n, n x (UTF name, byte category,
     * boolean usable) item kinds; short n, n x (UTF name, byte kind, short buff, short range x,
     * short range y, byte targets, int cooldown ms, short mana, int damage) skill kinds; short n,
     * n x (short map, byte flags, short next map) maps.
     */
    public static final byte TEMPLATES = 31;
    /**
     * int id, UTF name, byte class, short level, short stage, int hp, int max hp, int mp, int max
     * mp, byte type, byte n, n x short skill, short default skill, short stage-100 skill.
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
    /** int hp, int mp, byte status, byte type, int pet hp. */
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
}
