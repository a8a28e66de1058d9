/*
 * Decodes each server message by its command byte into the shared client model: the static
 * template tables, the hero, bag, map, monsters, characters, ground items, party and effects.
 * handle wraps dispatch, so any exception from one message only prints a trace. Several branches
 * then release waiting mod threads through ThreadGate, or pass the raw bytes to the active
 * AutoPlayer through toActiveTask. Entering the world takes a character list first, which sets
 * entering, and then a MAP message, which shows the world screen and starts the bot.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import app.game.main.ScreenManager;
import server.GameServer;

/**
 * Reads the server's messages into the model and wakes the mod: the running mode's packet
 * handler gets the server texts, map resets and skill messages; tracked monsters and players,
 * effects and the wait gates follow the map.
 */
public final class PacketHandler {
    /** The current map's name and width. */
    public static String mapName = "";
    public static int mapWidth;
    /** Set by the character list: the next map enters the world. */
    public static boolean entering;

    public static void onDisconnected() {
        // The running mode is stopped first, then the lost-connection notice goes through the
        // dialog.
        AutoBot.stop();
        Dialog.getInstance().notice("M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7");
    }

    /** One message; an error in it is printed and the next one read. */
    public static void handle(byte command, byte[] data, DataInputStream in) {
        // Any Exception is caught here, whether an IOException from a short message or a runtime
        // error such as an index past a table's end, so dispatch and its helpers can throw freely.
        try {
            dispatch(command, data, in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dispatch(byte command, byte[] data, DataInputStream in) throws IOException {
        Player hero = Player.current();
        // Commands are compared against the GameServer constants in turn, and a command that
        // matches none falls through and is ignored.
        if (command == GameServer.CHAR_LIST) {
            characterList(in);
        } else if (command == GameServer.TEMPLATES) {
            // The sections must be read in the order the server writes them. The three patch lists
            // index the tables just built, and the map-name list needs Combat.mapNames, which
            // mapTable sizes to the highest map id plus one.
            Monster.setTemplates(monsterKinds(in));
            ItemTable.items = itemKinds(in);
            SkillKind.kinds = skillKinds(in);
            mapTable(in);
            // Each patch list is a short count followed by that many id and value pairs; a count
            // of zero or less reads nothing.
            for (int left = in.readShort(); left > 0; left--) {
                ItemTable.get(in.readShort()).effectGroup = in.readByte();
            }
            for (int left = in.readShort(); left > 0; left--) {
                SkillKind.kinds[in.readShort()].group = in.readByte();
            }
            for (int left = in.readShort(); left > 0; left--) {
                Combat.mapNames[in.readShort()] = in.readUTF();
            }
        } else if (command == GameServer.HERO) {
            hero(in);
        } else if (command == GameServer.BAG) {
            bag(in, hero);
        } else if (command == GameServer.MAP) {
            map(in, hero);
        } else if (command == GameServer.STATS) {
            hero.hp = in.readInt();
            hero.mp = in.readInt();
            hero.state = in.readByte();
            hero.side = hero.type = in.readByte();
            // pendingRevive is recomputed on every stats message, true whenever hp is zero or
            // below; one int after side is skipped before the PK points.
            Player.pendingRevive = hero.hp <= 0;
            in.readInt();
            hero.pkPoints = in.readInt();
        } else if (command == GameServer.MONSTER) {
            monster(in);
        } else if (command == GameServer.ITEM) {
            groundItem(in);
        } else if (command == GameServer.ITEM_GONE) {
            itemGone(in.readInt(), in.readByte() == 0);
        } else if (command == GameServer.CHARACTER) {
            character(in);
        } else if (command == GameServer.CHARACTER_GONE) {
            characterGone(Alerts.findPlayerById(in.readInt()));
        } else if (command == GameServer.ZONES) {
            // One signed byte per zone follows the count, and each is widened to an int. The
            // medium gate is woken only after the list is stored, so a waiting thread sees it.
            byte[] counts = new byte[in.readByte()];
            in.readFully(counts);
            int[] zones = new int[counts.length];
            for (int z = 0; z < counts.length; z++) {
                zones[z] = counts[z];
            }
            Alerts.getMapInfo().zones = zones;
            ThreadGate.wakeMedium();
        } else if (command == GameServer.NPC_OPTIONS) {
            npcOptions(in);
        } else if (command == GameServer.CHAT_MESSAGE) {
            String from = in.readUTF();
            Alerts.show(from + ": " + in.readUTF());
        } else if (command == GameServer.PRIVATE) {
            String from = in.readUTF();
            String text = in.readUTF();
            // A private message goes both to the dialog and, with its sender, to
            // AutoBot.handleSyncMessage.
            Dialog.getInstance().addMessage(from, from, text);
            AutoBot.handleSyncMessage(from, text);
        } else if (command == GameServer.BUFF_ON) {
            BuffTemplate kind = new BuffTemplate();
            // Both id fields of the buff kind take the same short, and both type fields the same
            // byte; the last short goes to the Buff constructor.
            kind.buffId = kind.id = in.readShort();
            kind.type = kind.kind = in.readByte();
            kind.group = SkillKind.buffGroup(kind.id);
            hero.buffs.addElement(new Buff(kind, in.readShort()));
        } else if (command == GameServer.EFFECT_DATA) {
            effectData(in);
        } else if (command == GameServer.EFFECT) {
            short effect = in.readShort();
            short x = in.readShort();
            short y = in.readShort();
            byte loops = in.readByte();
            AutoEffect.addEffect(effect, x, y, loops, in.readShort(), 1);
        } else if (command == GameServer.PARTY) {
            party(in, hero);
        } else if (command == GameServer.ESCORT) {
            int action = in.readByte();
            // goal becomes null when the player is not on this map. The route only gets an empty
            // array of the sent length and an index, and action 17 switches Actions to mode 33
            // while any other action sets mode 0.
            hero.goal = Alerts.findPlayerById(in.readInt());
            hero.route.path = new Object[in.readShort()];
            hero.route.index = in.readShort();
            hero.state = action;
            Actions.setMode(action == 17 ? 33 : 0);
        } else if (command == GameServer.TEXT) {
            Alerts.show(in.readUTF());
            if (ScreenManager.isWaiting) {
                ScreenManager.isWaiting = false;
                Dialog.getInstance().close();
            }
            // busy, which the map-change requests set, is cleared by a server text too, not only
            // by a new map, so a refused move does not leave it set.
            MapState.busy = false;
            toActiveTask(command, data);
        } else if (command == GameServer.MAP_RESET) {
            // With a mode running, only that mode sees the reset; MapState.onMapChanged runs only
            // when no mode is active.
            if (!toActiveTask(command, data)) {
                MapState.onMapChanged();
            }
        } else if (command == GameServer.SKILL_USED || command == GameServer.BUFF_USED) {
            // The caster id is always read for SKILL_USED, but the skill short only for the hero's
            // own casts, stored plus one: skill 4 gives index 5. BUFF_USED reads nothing here.
            // Both go on to the running mode.
            if (command == GameServer.SKILL_USED && in.readInt() == hero.id) {
                ServerInfo used = new ServerInfo();
                used.index = in.readShort() + 1;
                AutoPlayer.updateTargetList(used);
            }
            toActiveTask(command, data);
        }
    }

    /** The running mode's packet handler gets the message; false when no mode runs. */
    private static boolean toActiveTask(byte command, byte[] data) throws IOException {
        // activeTask is read once, so the null test, the call and the result all refer to the same
        // task even if the field changes meanwhile.
        AutoPlayer task = AutoBot.activeTask;
        if (task != null) {
            task.onPacket(command, data);
        }
        return task != null;
    }

    /** Three slots: name ("" empty), level, detail, head, body, leg, wing, sprite. */
    private static void characterList(DataInputStream in) throws IOException {
        MapSelectScreen select = MapSelectScreen.getInstance();
        String[] names = new String[3];
        String[] details = new String[3];
        int[] levels = new int[3];
        // looks is indexed [part][slot], so each row holds one body part's ids for the three slots
        // and can be handed to the screen as one array.
        int[][] looks = new int[4][3];
        byte[] sprites = new byte[3];
        for (int slot = 0; slot < 3; slot++) {
            String name = in.readUTF();
            names[slot] = "".equals(name) ? null : name;
            levels[slot] = in.readInt();
            details[slot] = in.readUTF();
            for (int part = 0; part < 4; part++) {
                looks[part][slot] = in.readByte();
            }
            sprites[slot] = in.readByte();
        }
        select.names = names;
        select.levels = levels;
        select.descriptions = details;
        select.headIds = looks[0];
        select.bodyIds = looks[1];
        select.legIds = looks[2];
        select.weaponIds = looks[3];
        select.variantIds = sprites;
        Dialog.getInstance().close();
        // entering is set before onEnter, so the next MAP message is treated as entering the
        // world.
        entering = true;
        select.onEnter();
    }

    /** Sets the entry of a table kept in a Vector, growing it to the index. */
    private static void put(Vector table, int index, Object entry) {
        // setSize pads with nulls, so ids the server skips stay null: ids 0 and 3 give a table of
        // four with slots 1 and 2 null. A repeated id overwrites the earlier entry.
        if (table.size() <= index) {
            table.setSize(index + 1);
        }
        table.setElementAt(entry, index);
    }

    private static MonsterTemplate[] monsterKinds(DataInputStream in) throws IOException {
        Vector table = new Vector();
        for (int left = in.readShort(); left > 0; left--) {
            MonsterTemplate kind = new MonsterTemplate();
            // The kind's level is the same short as its id; scale is later the base for the boss
            // test in monster.
            kind.id = kind.level = in.readShort();
            kind.name = in.readUTF();
            kind.scale = in.readInt();
            put(table, kind.id, kind);
        }
        // The array is as long as the highest id plus one, not the entry count, so it can be
        // indexed by kind number.
        MonsterTemplate[] kinds = new MonsterTemplate[table.size()];
        table.copyInto(kinds);
        return kinds;
    }

    /** Type: items 16 and 17 are the potions, category 19 money, other usable items misc (27), the rest gear (their category). */
    private static ItemCheck[] itemKinds(DataInputStream in) throws IOException {
        Vector table = new Vector();
        for (int left = in.readShort(); left > 0; left--) {
            ItemCheck kind = new ItemCheck();
            kind.id = in.readShort();
            kind.name = in.readUTF();
            kind.category = in.readByte();
            kind.dropFlag = kind.stackable = in.readBoolean();
            // Rules in order: id 16 gives type 16, category 19 gives 19, any other stackable item
            // gives 27, and otherwise the category is kept, so a non-stackable category-5 item
            // gets type 5. dropFlag and stackable share one boolean.
            kind.type = kind.id == 16 || kind.id == 17 ? kind.id : kind.category == 19 ? 19 : kind.stackable ? 27 : kind.category;
            put(table, kind.id, kind);
        }
        ItemCheck[] kinds = new ItemCheck[table.size()];
        table.copyInto(kinds);
        return kinds;
    }

    /** The skill kinds; the skill codes map each number to itself. */
    private static SkillKind[] skillKinds(DataInputStream in) throws IOException {
        Vector table = new Vector();
        for (int left = in.readShort(); left > 0; left--) {
            SkillKind kind = new SkillKind();
            Sprite sprite = kind.sprite;
            // The skill's id is kept in its sprite and keys the table; the trailing int of each
            // entry is skipped.
            sprite.id = in.readShort();
            kind.name = in.readUTF();
            sprite.type = in.readByte();
            sprite.buffId = in.readShort();
            kind.rangeX = in.readShort();
            kind.rangeY = in.readShort();
            kind.targets = in.readByte();
            kind.cooldown = in.readInt();
            kind.mana = in.readShort();
            in.readInt();
            put(table, sprite.id, kind);
        }
        SkillKind[] kinds = new SkillKind[table.size()];
        table.copyInto(kinds);
        // Each skill index gets a one-entry SlotTable whose cost is the skill's mana, or 0 for an
        // index the server left empty.
        Alerts.tables = new SlotTable[kinds.length];
        for (int skill = 0; skill < kinds.length; skill++) {
            Alerts.tables[skill] = new SlotTable();
            Alerts.tables[skill].entries = new SlotTable.Entry[] {new SlotTable.Entry()};
            Alerts.tables[skill].entries[0].cost = kinds[skill] == null ? 0 : kinds[skill].mana;
        }
        // The codes are the identity map, as long as the kind table, so codes[n] is n.
        int[] codes = new int[kinds.length];
        for (int code = 0; code < codes.length; code++) {
            codes[code] = code;
        }
        Alerts.skillCodes = codes;
        return kinds;
    }

    private static void mapTable(DataInputStream in) throws IOException {
        // Each map maps to a pair of its flag byte and a short. last starts at -1, so an empty
        // table gives a mapNames array of length zero.
        Combat.maps.clear();
        int last = -1;
        for (int left = in.readShort(); left > 0; left--) {
            Integer map = new Integer(in.readShort());
            byte flags = in.readByte();
            Combat.maps.put(map, new int[] {flags, in.readShort()});
            last = Math.max(last, map.intValue());
        }
        Combat.mapNames = new String[last + 1];
    }

    private static void hero(DataInputStream in) throws IOException {
        // The hero object comes from Player.createHero and is filled field by field in the
        // server's order.
        Player hero = Player.createHero();
        hero.id = in.readInt();
        hero.name = in.readUTF();
        hero.profile.classId = in.readByte();
        hero.job.id = hero.profile.classId;
        hero.level = in.readShort();
        hero.rank = in.readShort();
        hero.hp = in.readInt();
        hero.maxHp = in.readInt();
        hero.mp = in.readInt();
        hero.maxMp = in.readInt();
        hero.side = hero.type = in.readByte();
        // The skill list is built before the default-skill short is read, so findSkill can find it
        // among the hero's skills.
        for (int left = in.readByte(); left > 0; left--) {
            hero.skills.addElement(SkillKind.kinds[in.readShort()].icon());
        }
        hero.defaultSkill = hero.findSkill(in.readShort());
        hero.job.skillSlots[13] = in.readShort();
        // Both exp and totalExp start at the same value.
        hero.exp = hero.totalExp = in.readInt();
        hero.yen = in.readInt();
    }

    private static void bag(DataInputStream in, Player hero) throws IOException {
        // The first byte is the bag size and the second the count of filled slots. Slots not
        // listed stay null, which the bag menus skip. The upgrade queue is refreshed against the
        // new bag before the medium gate wakes its waiter.
        Item[] bag = new Item[in.readByte()];
        for (int left = in.readByte(); left > 0; left--) {
            int slot = in.readByte();
            ItemCheck kind = ItemTable.get(in.readShort());
            bag[slot] = new Item(kind, slot, in.readShort());
        }
        hero.bag = bag;
        AutoBot.refreshQueue();
        ThreadGate.wakeMedium();
    }

    /** A whole map: its place, the hero on it, its monsters, characters and ground items. */
    private static void map(DataInputStream in, Player hero) throws IOException {
        // The cache is cleared, and the hero's four target and focus references dropped, before
        // this map's objects are read, so none of them points at the previous map.
        MapState.clearCache();
        short map = in.readShort();
        byte zone = in.readByte();
        mapName = in.readUTF();
        mapWidth = in.readShort();
        Combat.setMap(map, zone, in.readShort());
        hero.x = in.readShort();
        hero.y = in.readShort();
        hero.hp = in.readInt();
        hero.mp = in.readInt();
        hero.state = in.readByte();
        hero.targetMonster = null;
        hero.focusedMob = null;
        hero.targetPlayer = null;
        hero.focusedPlayer = null;
        for (int left = in.readShort(); left > 0; left--) {
            monster(in);
        }
        for (int left = in.readShort(); left > 0; left--) {
            character(in);
        }
        for (int left = in.readShort(); left > 0; left--) {
            groundItem(in);
        }
        // zones is reset, so a zone list must come again through ZONES. busy is cleared and ready
        // set on every map. The world-entry steps run only once after a character list, since
        // entering is cleared.
        Alerts.getMapInfo().zones = null;
        MapState.busy = false;
        Player.ready = true;
        if (entering) {
            entering = false;
            ScreenManager.isWaiting = false;
            Dialog.getInstance().close();
            WorldScreen.getInstance().show();
            AutoBot.instance.start2();
        }
    }

    /** A monster, new or known by its id, a boss at 100 times its kind's hp; the living ones are tracked, the dead dropped. */
    private static void monster(DataInputStream in) throws IOException {
        int id = in.readInt();
        Monster monster = null;
        // The search goes from the end and stops at the first match; an unknown id adds a new
        // monster to the map list.
        for (int i = Alerts.monsterList.size() - 1; i >= 0 && monster == null; i--) {
            if (((Monster) Alerts.monsterList.elementAt(i)).id == id) {
                monster = (Monster) Alerts.monsterList.elementAt(i);
            }
        }
        if (monster == null) {
            monster = new Monster();
            monster.id = id;
            Alerts.monsterList.addElement(monster);
        }
        monster.setKind(in.readShort());
        short x = in.readShort();
        monster.place(x, in.readShort());
        int hp = in.readInt();
        int maxHp = in.readInt();
        monster.setHp(hp, maxHp, in.readByte());
        MonsterTemplate kind = monster.template();
        in.readBoolean();
        // setKind has to run before template(). Boss means max HP at least 100 times the kind's
        // scale: scale 500 makes 50000 a boss. One boolean is skipped. Monsters with hp above zero
        // are added to the target tracker, the rest removed.
        monster.boss = kind != null && maxHp >= 100 * kind.scale;
        if (hp > 0) {
            AutoPlayer.addMonsterTarget(monster);
        } else {
            AutoPlayer.removeMonsterTarget(monster);
        }
    }

    /** A player or an NPC (its id is its type); NPCs go to the NPC table, players to the tracker. */
    private static void character(DataInputStream in) throws IOException {
        int id = in.readInt();
        Player player = Alerts.findPlayerById(id);
        if (player == null) {
            player = new Player();
            player.id = id;
            Alerts.playerList.addElement(player);
        }
        player.name = in.readUTF();
        player.x = in.readShort();
        player.y = in.readShort();
        player.hp = in.readInt();
        player.maxHp = in.readInt();
        player.side = player.type = in.readByte();
        player.state = in.readByte();
        player.groupId = player.leaderId = in.readInt();
        // A character whose type equals its id counts as an NPC and is also written to NpcTable,
        // while staying in playerList. Any party entry with this id is relinked to the object.
        if (player.type == id) {
            NpcTable.put(id, player.name, player.x, player.y);
        } else {
            AutoPlayer.addPlayerTarget(player);
        }
        for (int i = 0; i < Alerts.partyMembers.size(); i++) {
            TargetEntry member = (TargetEntry) Alerts.partyMembers.elementAt(i);
            if (member.targetId == id) {
                member.target = player;
            }
        }
    }

    /** The player leaves the map, and the tracker drops it. */
    private static void characterGone(Player player) {
        if (player != null) {
            // side and groupId are zeroed before the player is passed on to addPlayerTarget.
            Alerts.playerList.removeElement(player);
            player.side = 0;
            player.groupId = 0;
            AutoPlayer.addPlayerTarget(player);
        }
    }

    /** A ground item: one entry in itemList (ItemDrop) and one in groundItems (GroundItem). */
    private static void groundItem(DataInputStream in) throws IOException {
        ItemDrop drop = new ItemDrop();
        GroundItem item = new GroundItem();
        item.id = drop.dropId = in.readInt();
        item.template = drop.info = ItemTable.get(in.readShort());
        item.x = item.destX = drop.x = drop.spawnX = in.readShort();
        item.y = item.destY = drop.y = drop.spawnY = in.readShort();
        // itemList and groundItems are appended together, so index i names the same item in both,
        // which itemGone relies on.
        Alerts.itemList.addElement(drop);
        Alerts.groundItems.addElement(item);
    }

    /** A pick-up's answer: taken items leave the map, refused ones stay marked picked. */
    private static void itemGone(int id, boolean taken) {
        // The scan runs backwards, so removing an element does not skip the next. Every drop with
        // the id is marked picked with state 2, and the short waiter is woken whether or not
        // anything matched.
        for (int i = Alerts.itemList.size() - 1; i >= 0; i--) {
            ItemDrop drop = (ItemDrop) Alerts.itemList.elementAt(i);
            if (drop.dropId == id) {
                drop.picked = true;
                drop.state = 2;
                if (taken) {
                    Alerts.itemList.removeElementAt(i);
                    Alerts.groundItems.removeElementAt(i);
                }
            }
        }
        ThreadGate.wakeShortWaiter();
    }

    private static void npcOptions(DataInputStream in) throws IOException {
        int npc = Actions.openMenuNpc = in.readShort();
        String title = in.readUTF();
        String[] options = new String[in.readByte()];
        String line = title + ":";
        for (int i = 0; i < options.length; i++) {
            options[i] = in.readUTF();
            // The options are also joined into one alert line; title Shop with options Buy and
            // Sell gives "Shop: 0. Buy 1. Sell".
            line = line + " " + i + ". " + options[i];
        }
        Alerts.show(line);
        // The list appears only when no mode runs, and the long gate wakes in either case.
        NpcMenu.show(npc, title, options);
        ThreadGate.wakeLong();
    }

    /** An effect's layout (part 1) or image (part 0). */
    private static void effectData(DataInputStream in) throws IOException {
        byte part = in.readByte();
        short effect = in.readShort();
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        if (part == 1) {
            AutoEffect.loadDef(effect, bytes);
        } else {
            // Image data is keyed by the effect id narrowed to a byte.
            AutoEffect.loadData((byte) effect, bytes);
        }
    }

    /** The party, its leader first (the mod's group leader); each member's character when it is on the map. */
    private static void party(DataInputStream in, Player hero) throws IOException {
        ObjectList members = Alerts.partyMembers;
        members.removeAllElements();
        // The party list is rebuilt from scratch. The hero's own entry points at the hero, and
        // other members at their on-map character or null. The first entry's label becomes the
        // group leader.
        for (int left = in.readByte(); left > 0; left--) {
            int id = in.readInt();
            byte job = in.readByte();
            String name = in.readUTF();
            TargetEntry member = new TargetEntry(id, job, name, in.readBoolean());
            member.target = id == hero.id ? hero : Alerts.findPlayerById(id);
            members.addElement(member);
        }
        AutoBot.groupLeader = ((TargetEntry) members.firstElement()).label;
    }
}
