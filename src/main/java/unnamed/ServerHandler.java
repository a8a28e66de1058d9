/*
 * Turns connection events and server messages into changes to shared game state. onMessage passes
 * each message's command, reader and raw bytes to read, whose switch parses the payload field by
 * field, in the fixed order the server writes it. The results go into the hero, the Actions lists,
 * the menus, Battle and AutoHunter. TEMPLATES fills the static item and skill kind lists that
 * HERO, BAG and ground-item messages look up, so names and skills resolve only after it has
 * arrived. Failure and drop events from a client that is no longer the session's current one are
 * ignored.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.MainCanvas;

/**
 * What the connection hands on: it logs in once connected, shows a failure, reconnects or goes
 * back to the start screen when the connection drops, and reads the server's messages (the id
 * table of stubs/server/GameServer.java) into the world, calling the mod's hooks.
 */
public final class ServerHandler {
    /**
     * Compared with the session's current client so that events from a replaced connection are
     * dropped.
     */
    private final NetClient client;

    ServerHandler(NetClient client) {
        this.client = client;
    }

    public final void onConnected() {
        // Sent once the socket is open, with the stored account and a fixed version string.
        ActionSender.getInstance().login(Account.username, Account.password, "1.4.8");
    }

    public final void onConnectFailed() {
        if (Session.getInstance().client == client) {
            Actions.getDialog().show("", Labels.failLabel + NetClient.serverHost + ":" + NetClient.serverPort, false);
        }
    }

    public final void onDisconnected() {
        // A drop reported by an old client after a restart must not stop the new session.
        if (Session.getInstance().client != client) {
            return;
        }
        if (NetClient.autoReconnect) {
            // Reconnecting runs on its own thread, so this callback returns at once.
            new Thread(new ScheduleThread(client)).start();
        } else {
            // stop runs first, so the dialog comes after the session is cleared and the start
            // screen is shown.
            Session.getInstance().stop();
            Actions.getDialog().show("", Labels.lostLabel, false);
        }
    }

    public final void onMessage(Message m) {
        try {
            // The raw bytes go along so that several cases can forward the whole payload to the
            // bot.
            read(m.command, m.getReader(), m.getData());
        } catch (IOException e) {
            // Fields applied before the failure stay applied; the rest of the payload is not read.
            System.out.println("message " + m.command + ": " + e);
        }
    }

    private void read(byte command, DataInputStream in, byte[] data) throws IOException {
        // Fetched once per message; HERO replaces this local with the new hero so its later fields
        // land there.
        Inventory hero = Inventory.getPlayer();
        // May be null; the cases that forward packets check it first.
        AutoHunter bot = GameConfig.bot;
        switch (command) {
            case 30: { // CHAR_LIST
                MapSelectMenu menu = MapSelectMenu.getInstance();
                // Always three slots. An empty name marks a free slot and is stored as null.
                menu.characterNames = new String[3];
                menu.characterDetails = new String[3];
                menu.levels = new int[3];
                menu.sprite1Ids = new int[3];
                menu.sprite2Ids = new int[3];
                menu.sprite3Ids = new int[3];
                menu.sprite4Ids = new int[3];
                menu.iconIndices = new byte[3];
                for (int i = 0; i < 3; i++) {
                    String name = in.readUTF();
                    menu.characterNames[i] = name.length() > 0 ? name : null;
                    menu.levels[i] = in.readInt();
                    menu.characterDetails[i] = in.readUTF();
                    // readByte is signed, so sprite ids above 127 arrive as negatives.
                    menu.sprite1Ids[i] = in.readByte();
                    menu.sprite2Ids[i] = in.readByte();
                    menu.sprite3Ids[i] = in.readByte();
                    menu.sprite4Ids[i] = in.readByte();
                    menu.iconIndices[i] = in.readByte();
                }
                MainCanvas.popup = null;
                menu.onShow();
                break;
            }
            case 31: // TEMPLATES
                readTemplates(in);
                break;
            case 32: { // HERO
                hero = Inventory.newHero();
                hero.id = in.readInt();
                hero.name = in.readUTF();
                hero.classInfo.jobId = in.readByte();
                hero.level = in.readShort();
                hero.progress = in.readShort();
                hero.hp = in.readInt();
                hero.maxHp = in.readInt();
                hero.mp = in.readInt();
                hero.maxMp = in.readInt();
                hero.type = in.readByte();
                hero.ready = true;
                // The first thirteen numbers fill skillIds 0 to 12, and any beyond them all
                // overwrite slot 12. For example, with 15 numbers slot 12 ends up holding the
                // fifteenth.
                int n = in.readByte();
                int top = 0;
                int[] numbers = new int[n];
                for (int i = 0; i < n; i++) {
                    numbers[i] = in.readShort();
                    hero.classInfo.skillIds[Math.min(i, 12)] = numbers[i];
                    // top is the largest number, so skillKeys can be indexed by skill number. For
                    // example, numbers 3 and 7 give length 8, with only entries 3 and 7 set.
                    top = Math.max(top, numbers[i]);
                }
                int defaultSkill = in.readShort();
                // Slot 13 comes from its own field after the list, not from the loop.
                hero.classInfo.skillIds[13] = in.readShort();
                Actions.skillKeys = new CooldownIcon[top + 1];
                for (int i = 0; i < n; i++) {
                    // Needs skillKinds from TEMPLATES; an unknown number gives null and is left
                    // out of both the skills list and skillKeys.
                    CooldownIcon icon = skill(numbers[i]);
                    if (icon != null) {
                        hero.skills.addElement(icon);
                        Actions.skillKeys[numbers[i]] = icon;
                    }
                }
                // Resolved only after the loop has filled hero.skills.
                hero.defaultSkill = hero.findSkill(defaultSkill);
                break;
            }
            case 33: { // BAG
                // The bag size comes first, then the count of filled slots; slots not sent stay
                // null.
                ItemSlot[] bag = new ItemSlot[in.readByte()];
                for (int n = in.readByte(); n > 0; n--) {
                    ItemSlot slot = new ItemSlot();
                    slot.index = slot.itemId = in.readByte();
                    // itemKind never returns null, so template.id is always readable here.
                    slot.template = itemKind(in.readShort());
                    slot.id = slot.template.id;
                    slot.count = in.readShort();
                    bag[slot.index] = slot;
                }
                // Assigned only after the loop, so a payload cut short leaves the previous bag in
                // place.
                Inventory.bag = bag;
                SyncFlags.releaseBag();
                break;
            }
            case 34: { // MAP
                Battle.reloadMap();
                // The message lists the whole new map, so players, NPCs and the bot's player list
                // are emptied before it is read.
                Actions.players.removeAllElements();
                Actions.npcs.removeAllElements();
                AutoHunter.clearPlayers();
                int map = in.readShort();
                int zone = in.readByte();
                String name = in.readUTF();
                int width = in.readShort();
                int ground = in.readShort();
                Battle.enter(map, zone, name, width, ground);
                // Arguments are evaluated left to right, so the first short is x and the second y.
                hero.moveTo(in.readShort(), in.readShort());
                hero.mapId = map;
                hero.hp = in.readInt();
                hero.mp = in.readInt();
                hero.state = in.readByte();
                // Three counted lists follow in this order, each with a short count: monsters,
                // characters, then ground items.
                for (int n = in.readShort(); n > 0; n--) {
                    monster(in);
                }
                for (int n = in.readShort(); n > 0; n--) {
                    character(in);
                }
                for (int n = in.readShort(); n > 0; n--) {
                    groundItem(in);
                }
                // Zones are cleared for the new map; a later ZONES message refills them.
                Actions.instance().zones = null;
                MainCanvas.mapChangeRequested = false;
                // Switches screens only when another one is current.
                if (MainCanvas.currentScreen != Actions.instance()) {
                    Actions.instance().onShow();
                }
                SyncFlags.releaseFiveSeconds();
                break;
            }
            case 35: // STATS
                hero.hp = in.readInt();
                hero.mp = in.readInt();
                hero.state = in.readByte();
                hero.type = in.readByte();
                hero.energy = in.readInt();
                break;
            case 36: // MONSTER
                monster(in);
                break;
            case 37: // ITEM
                groundItem(in);
                break;
            case 38: { // ITEM_GONE
                int id = in.readInt();
                // A flag of 0 means taken: the item gets state 2 and is removed from the list. Any
                // other value keeps it and only marks it picked. Only the first item with the id
                // is touched.
                boolean taken = in.readByte() == 0;
                for (int i = 0; i < Actions.items.size(); i++) {
                    Item item = (Item) Actions.items.elementAt(i);
                    if (item.id == id) {
                        item.state = taken ? 2 : item.state;
                        item.picked = true;
                        if (taken) {
                            Actions.items.removeElementAt(i);
                        }
                        break;
                    }
                }
                // The hero's item snapshot is refreshed whether or not an item matched.
                groundItemsToHero();
                SyncFlags.releaseProbe();
                break;
            }
            case 39: // CHARACTER
                character(in);
                break;
            case 40: { // CHARACTER_GONE
                Inventory gone = Actions.findPlayerById(in.readInt());
                if (gone != null) {
                    Actions.players.removeElement(gone);
                    // The removed character is still handed to AutoHunter, now with type and team
                    // set to -1.
                    gone.type = gone.teamId = -1;
                    AutoHunter.addPlayer(gone);
                }
                break;
            }
            case 41: { // ZONES
                int[] zones = new int[in.readByte()];
                for (int i = 0; i < zones.length; i++) {
                    zones[i] = in.readByte();
                }
                Actions.instance().zones = zones;
                break;
            }
            case 42: { // NPC_OPTIONS
                Actions.select(in.readShort());
                // Builds the prompt, a colon, then each option with its index. For example, "Shop"
                // with "Buy" and "Sell" gives "Shop: 0 Buy 1 Sell".
                StringBuffer options = new StringBuffer(in.readUTF()).append(':');
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    options.append(' ').append(i).append(' ').append(in.readUTF());
                }
                Actions.showMessage(options.toString());
                break;
            }
            case 43: // CHAT_MESSAGE
                Actions.showMessage(in.readUTF() + ": " + in.readUTF());
                break;
            case 44: { // BUFF_ON
                Model buff = new Model();
                buff.effectId = in.readShort();
                buff.type = in.readByte();
                // The trailing short becomes the Effect's second argument.
                hero.buffs.addElement(new Effect(buff, in.readShort()));
                break;
            }
            case 45: { // EFFECT_DATA
                byte part = in.readByte();
                short effect = in.readShort();
                // A length int, then exactly that many bytes; readFully throws if the payload
                // holds fewer.
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                if (part == 1) {
                    AutoEffect.loadType(effect, bytes);
                } else {
                    // The cast keeps only the low byte, so 200 becomes -56.
                    AutoEffect.loadData((byte) effect, bytes);
                }
                break;
            }
            case 46: // EFFECT
                // Five fields are read in argument order; the last argument is always 1.
                AutoEffect.spawn(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), 1);
                break;
            case 47: { // PARTY
                // The list is rebuilt. Per entry one byte and one boolean are read and dropped.
                // player and location point to the known character, or null until character() sees
                // that id.
                Actions.invites.removeAllElements();
                for (int n = in.readByte(); n > 0; n--) {
                    Invite invite = new Invite();
                    invite.playerId = in.readInt();
                    in.readByte();
                    invite.name = in.readUTF();
                    in.readBoolean();
                    invite.player = invite.location = Actions.findPlayerById(invite.playerId);
                    Actions.invites.addElement(invite);
                }
                break;
            }
            case 48: { // ESCORT
                hero.mode = in.readByte();
                hero.target = Actions.findPlayerById(in.readInt());
                // Only the length and the index come from the message; the slot values stay 0.
                hero.rotation.slots = new int[in.readShort()];
                hero.rotation.index = in.readShort();
                break;
            }
            case -24: // TEXT
                Actions.showMessage(in.readUTF());
                SyncFlags.releaseFiveSeconds();
                if (bot != null) {
                    bot.onPacket(command, data);
                }
                break;
            case -10: // MAP_RESET
                // With a bot the reset goes to the bot alone; without one the map is reloaded
                // here.
                if (bot != null) {
                    bot.onPacket(command, data);
                } else {
                    Battle.reloadMap();
                }
                break;
            case 60: // SKILL_USED
            case 61: { // BUFF_USED
                // Both commands read actor and skill and go to the bot. Only SKILL_USED by the
                // hero reaches AutoHunter: every template with the skill's id gives a ServerInfo
                // with its 1-based place. For example, a match at index 2 gives 3.
                int actor = in.readInt();
                int skill = in.readShort();
                if (bot != null) {
                    bot.onPacket(command, data);
                }
                if (actor == hero.id && command == 60) {
                    for (int i = 0; i < Actions.templates.length; i++) {
                        if (Actions.templates[i].id == skill) {
                            ServerInfo used = new ServerInfo();
                            used.templateNumber = i + 1;
                            AutoHunter.assignTargets(used);
                        }
                    }
                }
                break;
            }
            default:
                // Unknown commands are ignored and their payload is left unread.
                break;
        }
    }

    private static void readTemplates(DataInputStream in) throws IOException {
        // Monster templates are stored at their id, and the array grows to id + 1 when needed. For
        // example, ids 2 then 5 give lengths 3 then 6, with unsent ids null.
        int n = in.readShort();
        MonsterTemplate[] kinds = new MonsterTemplate[0];
        for (int i = 0; i < n; i++) {
            int id = in.readShort();
            if (id >= kinds.length) {
                MonsterTemplate[] more = new MonsterTemplate[id + 1];
                System.arraycopy(kinds, 0, more, 0, kinds.length);
                kinds = more;
            }
            kinds[id] = new MonsterTemplate();
            kinds[id].name = in.readUTF();
            kinds[id].baseLevel = in.readInt();
        }
        // Published only after all monster templates are read.
        Monster.templates = kinds;
        // Refilled from scratch; itemKind searches this list.
        itemKinds.removeAllElements();
        for (int i = in.readShort(); i > 0; i--) {
            ItemTemplate kind = new ItemTemplate();
            kind.id = in.readShort();
            kind.name = in.readUTF();
            kind.type = in.readByte();
            kind.usable = in.readBoolean();
            itemKinds.addElement(kind);
        }
        skillKinds.removeAllElements();
        // Each skill is kept twice: as an ItemTemplate in Actions.templates and as a CooldownIcon
        // in skillKinds, both under the same id.
        ItemTemplate[] skills = new ItemTemplate[in.readShort()];
        for (int i = 0; i < skills.length; i++) {
            ItemTemplate skill = skills[i] = new ItemTemplate();
            skill.id = in.readShort();
            skill.name = in.readUTF();
            Model model = new Model();
            model.id = skill.id;
            model.type = in.readByte();
            model.effectId = in.readShort();
            model.frame = Sprites.icon();
            CooldownIcon icon = new CooldownIcon();
            icon.model = model;
            icon.rangeX = in.readShort();
            icon.rangeY = in.readShort();
            icon.maxTargets = in.readByte();
            icon.duration = in.readInt();
            icon.manaCost = skill.cost = in.readShort();
            // A skill's only level is the skill itself.
            skill.levels = new ItemTemplate[] {skill};
            // Read and dropped to keep the stream aligned.
            in.readInt();
            skillKinds.addElement(icon);
        }
        Actions.templates = skills;
        // Map info is rebuilt as id to {byte, short}. The array initializer reads the byte before
        // the short.
        Battle.maps.clear();
        for (int i = in.readShort(); i > 0; i--) {
            int map = in.readShort();
            Battle.maps.put(new Integer(map), new int[] {in.readByte(), in.readShort()});
        }
    }

    /**
     * Static, so the kinds outlive a connection until the next TEMPLATES replaces them.
     */
    private static final ObjectList itemKinds = new ObjectList();
    private static final ObjectList skillKinds = new ObjectList();

    /**
     * Linear search by id. An unknown id gets a new placeholder with an empty name on each call,
     * and it is not added to the list.
     */
    private static ItemTemplate itemKind(int id) {
        for (int i = 0; i < itemKinds.size(); i++) {
            if (((ItemTemplate) itemKinds.elementAt(i)).id == id) {
                return (ItemTemplate) itemKinds.elementAt(i);
            }
        }
        ItemTemplate unknown = new ItemTemplate();
        unknown.id = id;
        unknown.name = "";
        return unknown;
    }

    /** The hero's own copy of the skill kind, or null. */
    private static CooldownIcon skill(int number) {
        for (int i = 0; i < skillKinds.size(); i++) {
            CooldownIcon kind = (CooldownIcon) skillKinds.elementAt(i);
            if (kind.model.id == number) {
                // The hero gets its own icon sharing the kind's model, so changing the icon's
                // fields leaves skillKinds untouched.
                CooldownIcon icon = new CooldownIcon();
                icon.model = kind.model;
                icon.rangeX = kind.rangeX;
                icon.rangeY = kind.rangeY;
                icon.maxTargets = kind.maxTargets;
                icon.duration = kind.duration;
                icon.manaCost = kind.manaCost;
                return icon;
            }
        }
        return null;
    }

    /** A monster as in MAP: new, or the one of its id changed. */
    private static void monster(DataInputStream in) throws IOException {
        int id = in.readInt();
        Monster mob = null;
        // The first monster with the id is reused; otherwise a new one is appended.
        for (int i = 0; i < Actions.monsters.size() && mob == null; i++) {
            mob = ((Monster) Actions.monsters.elementAt(i)).id == id ? (Monster) Actions.monsters.elementAt(i) : null;
        }
        if (mob == null) {
            mob = new Monster();
            mob.id = id;
            Actions.monsters.addElement(mob);
        }
        mob.typeId = in.readShort();
        mob.moveTo(in.readShort(), in.readShort());
        // Copies the position as moveTo left it.
        mob.tileX = mob.x;
        mob.tileY = mob.y;
        mob.hp = in.readInt();
        // One int serves as both maxHp and level.
        mob.maxHp = mob.level = in.readInt();
        mob.state = mob.type = in.readByte();
        in.readBoolean();
        // Boss when level is at least 100 times the template's base level. For example, base 3
        // makes it a boss from 300.
        mob.isBoss = mob.level >= 100 * mob.template().baseLevel;
        // A dead monster leaves the bot's list but stays in Actions.monsters.
        if (mob.hp <= 0) {
            AutoHunter.removeMob(mob);
        } else {
            AutoHunter.addMob(mob);
        }
    }

    /** A character as in MAP (an NPC when its id is its type): new, or the one of its id changed. */
    private static void character(DataInputStream in) throws IOException {
        int id = in.readInt();
        // An existing character with this id is reused, so updates change it in place.
        Inventory actor = Actions.findPlayerById(id);
        if (actor == null) {
            actor = new Inventory();
            actor.id = id;
        }
        actor.name = in.readUTF();
        actor.moveTo(in.readShort(), in.readShort());
        actor.hp = in.readInt();
        actor.maxHp = in.readInt();
        actor.type = in.readByte();
        actor.state = in.readByte();
        actor.teamId = in.readInt();
        // An id equal to the type marks an NPC; for example, id 7 with type 7 goes to npcs.
        // contains stops an update from adding a duplicate.
        ObjectList list = actor.id == actor.type ? Actions.npcs : Actions.players;
        if (!list.contains(actor)) {
            list.addElement(actor);
        }
        // Invites and the hero's target are pointed at this object, so they don't keep an older
        // copy.
        for (int i = 0; i < Actions.invites.size(); i++) {
            Invite invite = (Invite) Actions.invites.elementAt(i);
            if (invite.playerId == id) {
                invite.player = invite.location = actor;
            }
        }
        if (Inventory.getPlayer().target != null && Inventory.getPlayer().target.id == id) {
            Inventory.getPlayer().target = actor;
        }
        // Every character update is also handed to the bot.
        AutoHunter.addPlayer(actor);
    }

    private static void groundItem(DataInputStream in) throws IOException {
        Item item = new Item();
        // ITEM always adds a new entry; it does not look for an existing id.
        item.id = item.itemId = in.readInt();
        item.template = itemKind(in.readShort());
        item.x = item.tileX = in.readShort();
        item.y = item.tileY = in.readShort();
        Actions.items.addElement(item);
        groundItemsToHero();
    }

    /** The hero's items: the ground items it sees, for the pick-up task. */
    private static void groundItemsToHero() {
        // A copied snapshot: later list changes reach hero.items only on the next call.
        Item[] items = new Item[Actions.items.size()];
        Actions.items.copyInto(items);
        Inventory.getPlayer().items = items;
    }
}
