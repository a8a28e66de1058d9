/*
 * Turns each frame from the server into changes to the game's shared static state. handle wraps
 * the payload in a stream and read picks a branch by command; each branch reads its fields in a
 * fixed order through fields(), writes into Hero, Battle, MapState, the select screen or the bot,
 * and some then wake WaitFlags. TEMPLATES fills the kind tables (items, skills, Monster.templates,
 * Battle.skillKinds) that HERO, BAG, ITEM and MONSTER look up later, so it has to arrive before
 * them. The branches for characters and party both end in playersChanged, which rebuilds the lists
 * derived from Battle.players.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import app.game2.main.ScreenRouter;
import server.GameServer;

/**
 * Fills the game's state from the server's messages and hands them on to the mod's hooks. Each
 * message is read as the fields its format names: b byte, s short, i int, z boolean, u text.
 */
public final class PacketHandler {
    /** Item kinds by number. */
    static ItemTemplate[] items = new ItemTemplate[0];
    /** Skill kinds by number: {kind, buff, range x, range y, targets, cooldown, mana}. */
    private static Hashtable skills = new Hashtable();

    private PacketHandler() {
    }

    /** The link is gone: back to the start screen with the reason. */
    static void onLost() {
        // The bot is stopped before the screens change, so it does not keep acting on the link
        // that has just closed.
        BotRunner.stop();
        MenuScreen.getInstance().show();
        Actions.getDialog().show("", "Mất kết nối với máy chủ", false);
    }

    /**
     * Any exception is printed and swallowed, so one short or bad frame never ends the reader
     * loop. Fields already written before the throw stay written. The raw payload is passed along
     * too, because toBot gives the bot the whole frame from its first byte.
     */
    static void handle(byte command, byte[] payload) {
        try {
            read(command, new DataInputStream(new ByteArrayInputStream(payload)), payload);
        } catch (Exception e) {
            System.out.println("message " + command + ": " + e);
        }
    }

    /** The fields of the format, numbers as Integer (a boolean as 1 or 0), texts as String. */
    private static Object[] fields(DataInputStream in, String format) throws IOException {
        // Example: the format "ib" reads a 4-byte int and then one byte, and gives two Integers.
        // Any letter other than u, b, s or z reads an int, so 'i' falls to the default case. Bytes
        // and shorts keep their sign, so a byte 0xFF becomes -1.
        Object[] v = new Object[format.length()];
        for (int k = 0; k < v.length; k++) {
            switch (format.charAt(k)) {
                case 'u': v[k] = in.readUTF(); break;
                case 'b': v[k] = new Integer(in.readByte()); break;
                case 's': v[k] = new Integer(in.readShort()); break;
                case 'z': v[k] = new Integer(in.readBoolean() ? 1 : 0); break;
                default: v[k] = new Integer(in.readInt()); break;
            }
        }
        return v;
    }

    /**
     * This throws ClassCastException if slot k holds a String, which happens when its format
     * letter was 'u'.
     */
    private static int n(Object[] v, int k) {
        return ((Integer) v[k]).intValue();
    }

    private static String t(Object[] v, int k) {
        return (String) v[k];
    }

    private static void read(byte command, DataInputStream in, byte[] payload) throws IOException {
        Hero me = Hero.getLocal();
        Object[] f;
        switch (command) {
            case GameServer.CHAR_LIST:
                characters(in);
                break;
            case GameServer.TEMPLATES:
                templates(in);
                break;
            case GameServer.HERO:
                hero(in);
                break;
            case GameServer.BAG:
                bag(in);
                break;
            case GameServer.MAP:
                map(in);
                break;
            case GameServer.STATS:
                f = fields(in, "iibbii");
                me.hp = n(f, 0);
                me.mp = n(f, 1);
                me.state = n(f, 2);
                me.role = n(f, 3);
                // A positive count marks a pet by pointing pet at the hero itself. Zero or below
                // clears it.
                me.pet = n(f, 4) > 0 ? me : null;
                me.pkPoints = n(f, 5);
                break;
            case GameServer.MONSTER:
                monster(fields(in, "isssiibz"));
                break;
            case GameServer.ITEM:
                Battle.drops.addElement(item(fields(in, "isss")));
                break;
            case GameServer.ITEM_GONE:
                f = fields(in, "ib");
                // The loop runs backward so that removeElementAt does not shift entries it has not
                // checked yet. Every drop with the id is handled, not only the first. With flag 1
                // the drop stays and gets slot 2; otherwise it is removed.
                for (int i = Battle.drops.size() - 1; i >= 0; i--) {
                    Item item = (Item) Battle.drops.elementAt(i);
                    if (item.id == n(f, 0) && n(f, 1) == 1) {
                        item.slot = 2;
                    } else if (item.id == n(f, 0)) {
                        Battle.drops.removeElementAt(i);
                    }
                }
                WaitFlags.notifyShort();
                break;
            case GameServer.CHARACTER:
                character(fields(in, "iussiibbi"));
                break;
            case GameServer.CHARACTER_GONE: {
                // An id that no character has is ignored.
                Hero gone = Battle.findCharacter(in.readInt());
                if (gone != null) {
                    Battle.players.removeElement(gone);
                    RegistryEntry.clearOwner(gone.id);
                    playersChanged();
                }
                break;
            }
            case GameServer.ZONES: {
                // The count is a signed byte, so a negative one throws NegativeArraySizeException,
                // which handle catches. The array replaces the old counts whole.
                int[] counts = new int[in.readByte()];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = in.readByte();
                }
                Battle.instance().zoneCounts = counts;
                break;
            }
            case GameServer.NPC_OPTIONS: {
                // The format holds a short, a title and an option count. The option texts follow
                // the fixed fields. Example: title "Shop" with options "Buy" and "Sell" gives
                // "Shop: 0. Buy 1. Sell".
                f = fields(in, "sub");
                String options = t(f, 1) + ":";
                for (int i = 0; i < n(f, 2); i++) {
                    options += " " + i + ". " + in.readUTF();
                }
                Battle.showMessage(options);
                WaitFlags.notifyPendingA();
                break;
            }
            case GameServer.CHAT_MESSAGE:
                f = fields(in, "uu");
                Battle.showMessage(t(f, 0) + ": " + t(f, 1));
                break;
            case GameServer.BUFF_ON:
                f = fields(in, "sbs");
                me.effects.addElement(new Effect(n(f, 0), n(f, 1), n(f, 2)));
                break;
            case GameServer.EFFECT_DATA: {
                f = fields(in, "bsi");
                // The length comes from the int field, and readFully blocks on it, or throws if
                // the payload is shorter. Part 1 is a layout kept by short id. Any other part goes
                // to storeEffectData, whose id is cast to byte, so ids above 127 wrap.
                byte[] bytes = new byte[n(f, 2)];
                in.readFully(bytes);
                if (n(f, 0) == 1) {
                    AutoEffect.cacheFrameSet((short) n(f, 1), bytes);
                } else {
                    AutoEffect.storeEffectData((byte) n(f, 1), bytes);
                }
                break;
            }
            case GameServer.EFFECT:
                f = fields(in, "sssbs");
                AutoEffect.spawn((short) n(f, 0), n(f, 1), n(f, 2), (byte) n(f, 3), (short) n(f, 4), 1);
                break;
            case GameServer.PARTY:
                // Both lists are cleared and refilled in step, so entry i and invite i describe
                // the same member. A zero or negative count leaves both empty. playersChanged then
                // links each invite to its hero.
                Battle.entries.removeAllElements();
                Battle.invites.removeAllElements();
                for (int count = in.readByte(); count > 0; count--) {
                    f = fields(in, "ibuz");
                    Battle.entries.addElement(new RegistryEntry(n(f, 0), (byte) n(f, 1), t(f, 2), n(f, 3) == 1));
                    Battle.invites.addElement(new Invite(n(f, 0)));
                }
                playersChanged();
                break;
            case GameServer.ESCORT:
                f = fields(in, "biss");
                me.taskId = n(f, 0);
                // The step array only gets its size here, and its slots stay null. A taskId of 0
                // drops the escort target; character() later points it at the updated hero.
                me.task.steps = new Object[n(f, 2)];
                me.task.step = n(f, 3);
                me.escortTarget = me.taskId != 0 ? Battle.findCharacter(n(f, 1)) : null;
                break;
            case GameServer.TEXT:
                Battle.showMessage(in.readUTF());
                // The text is shown and loading cleared even when no bot runs.
                MapState.loading = false;
                toBot(command, payload);
                break;
            case GameServer.MAP_RESET:
                // A running bot handles the reset itself. Only without one are the keys reset
                // here.
                if (!toBot(command, payload)) {
                    MapState.resetKeys();
                }
                break;
            case GameServer.SKILL_USED:
                f = fields(in, "is");
                // The group targets go out only for the hero's own use of a skill whose index
                // falls inside skillKinds and has a kind. The bot gets every such frame either
                // way.
                if (n(f, 0) == me.id && n(f, 1) >= 0 && n(f, 1) < Battle.skillKinds.length && Battle.skillKinds[n(f, 1)] != null) {
                    AutoPlayer.sendGroupTargets(Battle.skillKinds[n(f, 1)]);
                }
                toBot(command, payload);
                break;
            case GameServer.BUFF_USED:
                toBot(command, payload);
                break;
            default:
                break;
        }
    }

    /** Hands the message to the running bot; false when no bot runs. */
    private static boolean toBot(byte command, byte[] payload) throws IOException {
        // current is read once into a local, so a stop between the check and the call cannot leave
        // a null to call on.
        AutoPlayer bot = BotRunner.current;
        if (bot != null) {
            bot.onPacket(command, payload);
        }
        return bot != null;
    }

    /** The account's three slots fill the select screen, which then shows. */
    private static void characters(DataInputStream in) throws IOException {
        // The screen always holds three slots, each read as name, level, detail, four look parts
        // and one look byte. An empty name becomes null, which marks the slot empty.
        MapSelectScreen select = MapSelectScreen.getInstance();
        select.charNames = new String[3];
        select.charDetails = new String[3];
        select.charLevels = new int[3];
        select.charLooks = new byte[3];
        select.headLooks = new int[3];
        select.bodyLooks = new int[3];
        select.legLooks = new int[3];
        select.wingLooks = new int[3];
        for (int slot = 0; slot < 3; slot++) {
            Object[] f = fields(in, "uiubbbbb");
            select.charNames[slot] = t(f, 0).length() == 0 ? null : t(f, 0);
            select.charLevels[slot] = n(f, 1);
            select.charDetails[slot] = t(f, 2);
            // The four look arrays are indexed by part, so fields 3 to 6 go to head, body, leg and
            // wing in that order.
            int[][] looks = {select.headLooks, select.bodyLooks, select.legLooks, select.wingLooks};
            for (int part = 0; part < 4; part++) {
                looks[part][slot] = n(f, 3 + part);
            }
            select.charLooks[slot] = (byte) n(f, 7);
        }
        Actions.getDialog().close();
        select.onShow();
    }

    /** The table, made long enough for the index. */
    private static Object[] room(Object[] table, Object[] longer, int index) {
        // When the index fits, the table comes back as it is and longer is dropped. Otherwise the
        // contents are copied into longer, which callers size to index + 1. Example: length 3 with
        // index 5 copies three entries into a 6-slot array, and slots 3 and 4 stay null.
        if (index >= table.length) {
            System.arraycopy(table, 0, longer, 0, table.length);
            return longer;
        }
        return table;
    }

    /** The chosen character's world begins: the world screen takes over, then the kinds of things come. */
    private static void templates(DataInputStream in) throws IOException {
        // The flag is cleared as it is used, so the world screen is shown once for each request.
        if (ScreenRouter.switchRequested) {
            ScreenRouter.switchRequested = false;
            WorldScreen.getInstance().show();
        }
        // Four sections follow, each headed by a short count: monster kinds, item kinds, skill
        // kinds and maps. Monster kinds and the skills table start empty. items, skillKinds and
        // skillNames keep their earlier entries, which are only overwritten or grown.
        Monster.templates = new Monster.Template[0];
        for (int count = in.readShort(); count > 0; count--) {
            Object[] f = fields(in, "sui");
            Monster.Template kind = new Monster.Template();
            kind.name = t(f, 1);
            kind.maxHp = n(f, 2);
            Monster.templates = (Monster.Template[]) room(Monster.templates, new Monster.Template[n(f, 0) + 1], n(f, 0));
            Monster.templates[n(f, 0)] = kind;
        }
        for (int count = in.readShort(); count > 0; count--) {
            Object[] f = fields(in, "subz");
            ItemTemplate kind = new ItemTemplate();
            kind.templateId = n(f, 0);
            kind.name = t(f, 1);
            kind.category = n(f, 2);
            // Both usable and stackable come from the one flag field.
            kind.usable = kind.stackable = n(f, 3) == 1;
            items = (ItemTemplate[]) room(items, new ItemTemplate[kind.templateId + 1], kind.templateId);
            items[kind.templateId] = kind;
        }
        skills.clear();
        for (int count = in.readShort(); count > 0; count--) {
            Object[] f = fields(in, "subsssbisi");
            int id = n(f, 0);
            ServerInfo info = new ServerInfo();
            info.id = id + 1;
            info.name = t(f, 1);
            Battle.skillKinds = (ServerInfo[]) room(Battle.skillKinds, new ServerInfo[id + 1], id);
            Battle.skillKinds[id] = info;
            Battle.skillNames = Battle.skillNames = (String[]) room(Battle.skillNames, new String[id + 1], id);
            Battle.skillNames[id] = info.name;
            // Fields 2 to 8 are kept as the skill's row. Field 9 is read only so that the stream
            // stays in line for the next skill.
            skills.put(new Integer(id), new int[] {n(f, 2), n(f, 3), n(f, 4), n(f, 5), n(f, 6), n(f, 7), n(f, 8)});
        }
        MapState.maps.clear();
        for (int count = in.readShort(); count > 0; count--) {
            Object[] f = fields(in, "sbs");
            // The key is the Integer from the stream, so lookups must use an Integer map number.
            MapState.maps.put(f[0], new int[] {n(f, 1), n(f, 2)});
        }
    }

    /** The chosen character becomes the local hero, with its skills. */
    private static void hero(DataInputStream in) throws IOException {
        Object[] f = fields(in, "iubssiiiib");
        // Each skill id is looked up in the rows stored by TEMPLATES. An id missing there gives a
        // null row, the indexing throws, and handle drops the rest of the frame, leaving the hero
        // part built.
        Hero me = Hero.createLocal();
        me.id = n(f, 0);
        me.name = t(f, 1);
        me.profile.job = n(f, 2);
        me.hp = n(f, 5);
        me.maxHp = n(f, 6);
        me.mp = me.gold = n(f, 7);
        me.maxMp = n(f, 8);
        me.role = n(f, 9);
        for (int count = in.readByte(); count > 0; count--) {
            int id = in.readShort();
            int[] kind = (int[]) skills.get(new Integer(id));
            CooldownIndicator skill = new CooldownIndicator();
            skill.sprite = new Sprite();
            skill.sprite.id = skill.sprite.icon = id;
            skill.sprite.type = kind[0];
            skill.sprite.effectId = kind[1];
            skill.baseWidth = kind[2];
            skill.baseHeight = kind[3];
            skill.baseSize = kind[4];
            skill.duration = kind[5];
            skill.cost = kind[6];
            me.skills.addElement(skill);
        }
        f = fields(in, "ss");
        // findSkill searches the skills just added, so it must run after the loop.
        me.attackSkill = me.findSkill(n(f, 0));
        me.profile.skillSlots[13] = n(f, 1);
    }

    private static void bag(DataInputStream in) throws IOException {
        // The first byte sizes the bag, and the second counts the filled slots. Slots that are not
        // sent stay null, and an index beyond the size throws. Hero.bag is replaced only once the
        // whole bag has been read, so a failed frame keeps the old one.
        ItemSlot[] slots = new ItemSlot[in.readByte()];
        int[] counts = new int[slots.length];
        for (int count = in.readByte(); count > 0; count--) {
            Object[] f = fields(in, "bss");
            ItemSlot slot = new ItemSlot();
            slot.index = n(f, 0);
            slot.template = items[n(f, 1)];
            slots[slot.index] = slot;
            counts[slot.index] = n(f, 2);
        }
        Hero.bag = slots;
        Hero.bagCounts = counts;
        WaitFlags.notifyBag();
    }

    /** The hero's map and zone, with the monsters, characters and items there. */
    private static void map(DataInputStream in) throws IOException {
        Object[] f = fields(in, "sbussssiib");
        // MapState is reset before the new map is set and the lists are read. The hero's targets
        // are cleared because they belonged to the old map.
        MapState.reset();
        MapState.setMap(n(f, 0), n(f, 1));
        MapState.width = n(f, 3);
        MapState.groundY = n(f, 4);
        Hero me = Hero.getLocal();
        me.place(n(f, 5), n(f, 6));
        me.hp = n(f, 7);
        me.mp = n(f, 8);
        me.state = n(f, 9);
        me.mapId = MapState.mapId;
        me.target = null;
        me.targetPlayer = null;
        // The three lists use the same formats as the MONSTER, CHARACTER and ITEM frames.
        for (int count = in.readShort(); count > 0; count--) {
            monster(fields(in, "isssiibz"));
        }
        for (int count = in.readShort(); count > 0; count--) {
            character(fields(in, "iussiibbi"));
        }
        for (int count = in.readShort(); count > 0; count--) {
            Battle.drops.addElement(item(fields(in, "isss")));
        }
        // The flags are set only after every list has been read.
        MapState.loaded = true;
        MapState.loading = false;
    }

    /** A monster came, was hurt, died or came back; the bots track the strong ones alive. */
    private static void monster(Object[] f) {
        Monster monster = null;
        // This is a linear search; if several monsters share the id, the last one wins. A new id
        // adds a monster.
        for (int i = 0; i < Battle.monsters.size(); i++) {
            if (((Monster) Battle.monsters.elementAt(i)).id == n(f, 0)) {
                monster = (Monster) Battle.monsters.elementAt(i);
            }
        }
        if (monster == null) {
            monster = new Monster();
            monster.id = n(f, 0);
            Battle.monsters.addElement(monster);
        }
        monster.typeId = n(f, 1);
        // When typeId has no template, template() gives a blank one, so the name becomes null.
        monster.name = monster.template().name;
        // Monster.place also copies the point into screenX and screenY.
        monster.place(n(f, 2), n(f, 3));
        monster.setHp(n(f, 4));
        monster.maxHp = n(f, 5);
        monster.state = n(f, 6);
        // Each update adds or removes the monster from the bots' targets by its hp, so one that
        // dies and comes back is tracked again.
        if (monster.hp > 0) {
            AutoPlayer.addTarget(monster);
        } else {
            AutoPlayer.removeTarget(monster);
        }
    }

    /** A character came or changed. */
    private static void character(Object[] f) {
        Hero player = Battle.findCharacter(n(f, 0));
        if (player == null) {
            player = new Hero();
            player.id = n(f, 0);
            Battle.players.addElement(player);
        }
        player.name = t(f, 1);
        player.place(n(f, 2), n(f, 3));
        player.hp = n(f, 4);
        player.maxHp = n(f, 5);
        player.role = n(f, 6);
        player.state = n(f, 7);
        player.leaderId = n(f, 8);
        Hero me = Hero.getLocal();
        // Only the escort target with the same id is repointed, to the hero object just updated.
        if (me.taskId != 0 && me.escortTarget != null && me.escortTarget.id == player.id) {
            me.escortTarget = player;
        }
        playersChanged();
    }

    /** The characters changed: the tracked players, the named places and the party are looked up again. */
    private static void playersChanged() {
        // The derived lists are cleared and rebuilt in the order of Battle.players on every call,
        // so they never hold a player that has been removed.
        AutoPlayer.clearPlayers();
        Actions.mapEntries.removeAllElements();
        for (int i = 0; i < Battle.players.size(); i++) {
            Hero player = (Hero) Battle.players.elementAt(i);
            AutoPlayer.addPlayer(player);
            Actions.mapEntries.addElement(new MapEntry(player.name, player));
        }
        RegistryEntry.refreshOwners();
        for (int i = 0; i < Battle.invites.size(); i++) {
            Invite invite = (Invite) Battle.invites.elementAt(i);
            // The hero's own id resolves to Hero.getLocal(), and any other id through
            // findCharacter.
            invite.player = invite.id == Hero.getLocal().id ? Hero.getLocal() : Battle.findCharacter(invite.id);
        }
    }

    private static Item item(Object[] f) {
        Item item = new Item();
        item.id = n(f, 0);
        // An unknown template number throws an index error, which handle catches.
        item.template = items[n(f, 1)];
        item.x = item.ax = n(f, 2);
        item.y = item.ay = n(f, 3);
        return item;
    }
}
