/*
 * Decodes each server frame by its command byte and applies it to shared state: the hero from
 * ItemStore.getSelf(), GameUtil's mob, character, item and party vectors, MapState, and the
 * template tables held here. The templates frame must come before bag, hero, item or monster
 * frames, because those look up items, skills and SkillTable.entries by id. Some commands also
 * wake ThreadGate waits, feed AutoBot's target lists, or pass the raw frame to the running bot
 * through handOn.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.IOException;

import b.main.Screen;
import server.GameServer;

/**
 * Fills the world from the server's messages and hands them on to the mod: the running bot's
 * onPacket, AutoBot's tracked monsters and players, AutoEffect's loaders, ThreadGate's waits.
 */
public final class ServerMessages {
    /** Item kinds by number. */
    public static ItemTemplate[] items = new ItemTemplate[0];
    /** Skill kinds by number. */
    public static Sprite[] skills = new Sprite[0];

    public static void lost() {
        BotState.clear();
        Screen.waiting = false;
        GameUtil.getDialog().show("", "M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7", false);
    }

    public static void handle(Packet packet) throws IOException {
        // in() opens a fresh stream over the whole payload, so handOn can still pass the full data
        // after fields have been read here.
        DataInputStream in = packet.in();
        ItemStore self = ItemStore.getSelf();
        switch (packet.command) {
            case GameServer.CHAR_LIST:
                readCharacters(in);
                break;
            case GameServer.TEMPLATES:
                readTemplates(in);
                break;
            case GameServer.HERO:
                readHero(in);
                break;
            case GameServer.BAG:
                // The bag is rebuilt whole: bagSize slots, with only the listed slots filled and
                // the rest left null. A slot index outside bagSize, or an id past the item table,
                // throws.
                ItemStore.bagSize = in.readByte();
                Item[] bag = new Item[ItemStore.bagSize];
                for (int n = in.readByte(); n > 0; n--) {
                    Item item = new Item();
                    item.index = in.readByte();
                    item.id = in.readShort();
                    item.template = items[item.id];
                    item.count = in.readShort();
                    bag[item.index] = item;
                }
                // The new array is assigned only once it is filled.
                Player.bag = bag;
                break;
            case GameServer.MAP:
                readMap(in);
                break;
            case GameServer.STATS:
                self.hp = in.readInt();
                self.mp = in.readInt();
                // Status is read before the pk byte but passed after it, matching the (id, type,
                // status) order of set calls elsewhere in this class.
                int status = in.readByte();
                self.set(self.charId, in.readByte(), status);
                setDown(self);
                break;
            case GameServer.MONSTER:
                readMonster(in);
                break;
            case GameServer.ITEM:
                GameUtil.groundItems.addElement(readItem(in));
                break;
            case GameServer.ITEM_GONE: {
                // Either way the first matching item is marked as picked up, but only a pickup
                // that was not refused sets state 2 and removes it. The short gate is woken even
                // when no item matches.
                int id = in.readInt();
                boolean refused = in.readByte() == 1;
                for (int i = 0; i < GameUtil.groundItems.size(); i++) {
                    GroundItem item = (GroundItem) GameUtil.groundItems.elementAt(i);
                    if (item.itemId == id) {
                        item.pickedUp = true;
                        if (!refused) {
                            item.state = 2;
                            GameUtil.groundItems.removeElementAt(i);
                        }
                        break;
                    }
                }
                ThreadGate.wakeShort();
                break;
            }
            case GameServer.CHARACTER:
                readCharacter(in);
                break;
            case GameServer.CHARACTER_GONE: {
                // Unknown ids change nothing. Refreshing the party sets a departed member's
                // character link to whatever findPlayer now returns.
                ItemStore gone = GameUtil.findPlayer(in.readInt());
                if (gone != null) {
                    GameUtil.chars.removeElement(gone);
                    refreshParty();
                }
                break;
            }
            case GameServer.ZONES: {
                // One count byte is followed by one byte per zone. A negative count makes the
                // array allocation throw.
                int[] counts = new int[in.readByte()];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = in.readByte();
                }
                GameUtil.getInstance().zonePlayerCounts = counts;
                ThreadGate.wakePending();
                break;
            }
            case GameServer.NPC_OPTIONS: {
                // The leading short is dropped. Options are joined into one line, so title Shop
                // with options Buy and Sell gives "Shop: 0. Buy 1. Sell".
                in.readShort();
                StringBuffer text = new StringBuffer(in.readUTF()).append(':');
                for (int i = 0, n = in.readByte(); i < n; i++) {
                    text.append(' ').append(i).append(". ").append(in.readUTF());
                }
                AutoFlags.menuOpen = true;
                GameUtil.showMessage(text.toString());
                break;
            }
            case GameServer.CHAT_MESSAGE:
                GameUtil.showMessage(in.readUTF() + ": " + in.readUTF());
                break;
            case GameServer.BUFF_ON:
                // Java evaluates arguments left to right, so the short, byte and short are taken
                // in stream order.
                self.buffs.addElement(new Buff(in.readShort(), in.readByte(), in.readShort()));
                break;
            case GameServer.EFFECT_DATA: {
                int part = in.readByte();
                short id = in.readShort();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                // Part 1 stores a definition under the short id. Any other part stores data under
                // the id cut to a byte, so ids above 127 wrap: 200 becomes -56.
                if (part == 1) {
                    AutoEffect.storeDef(id, data);
                } else {
                    AutoEffect.storeData((byte) id, data);
                }
                break;
            }
            case GameServer.EFFECT:
                AutoEffect.spawn(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), 0);
                break;
            case GameServer.PARTY:
                // The party list is replaced whole. For each member, the byte after the id and the
                // boolean after the name are read and discarded.
                GameUtil.party.removeAllElements();
                for (int n = in.readByte(); n > 0; n--) {
                    Invite member = new Invite();
                    member.charId = in.readInt();
                    in.readByte();
                    member.name = in.readUTF();
                    in.readBoolean();
                    GameUtil.party.addElement(member);
                }
                refreshParty();
                break;
            case GameServer.ESCORT:
                self.jobId = in.readByte();
                self.target = GameUtil.findPlayer(in.readInt());
                // Only the route's length is set, and its node slots stay null. The index is the
                // node reached.
                self.route.points = new Object[in.readShort()];
                self.route.index = in.readShort();
                break;
            case GameServer.TEXT: {
                String text = in.readUTF();
                GameUtil.showMessage(text);
                // Any text frame ends a map load. If a request is waiting, the text also goes to
                // the dialog. The frame is then passed to the bot.
                MapState.loading = false;
                if (Screen.waiting) {
                    Screen.waiting = false;
                    GameUtil.getDialog().show("", text, false);
                }
                handOn(packet);
                break;
            }
            case GameServer.MAP_RESET:
                // When a bot runs it handles the reset. MapState's own handling runs only when no
                // bot is active.
                if (!handOn(packet)) {
                    MapState.handleMapReset();
                }
                break;
            case GameServer.SKILL_USED:
                // Only the hero's own uses become a target pass, with an id one above the skill
                // short read. The bot gets every such frame either way.
                if (in.readInt() == self.charId) {
                    ServerInfo hit = new ServerInfo();
                    hit.id = in.readShort() + 1;
                    AutoBot.assignTargets(hit);
                }
                handOn(packet);
                break;
            case GameServer.BUFF_USED:
                handOn(packet);
                break;
            default:
                break;
        }
    }

    /** Gives the message to the running bot; false when none runs. */
    private static boolean handOn(Packet packet) throws IOException {
        // The raw command and payload go to the bot unparsed, so the bot reads them itself.
        AutoBot bot = BotState.active;
        if (bot == null) {
            return false;
        }
        bot.onPacket(packet.command, packet.data());
        return true;
    }

    private static void setDown(ItemStore self) {
        // The hero is alive only with hp above 0 and a status other than 14. With hp 0, or with
        // status 14, both reviveReady and inDialog become true.
        self.isAlive = self.hp > 0 && self.status != 14;
        ItemStore.reviveReady = Player.inDialog = !self.isAlive;
    }

    private static void readCharacters(DataInputStream in) throws IOException {
        SelectMenu menu = SelectMenu.getInstance();
        // There are always three slots. An empty name marks a free slot and is stored as null.
        menu.names = new String[3];
        menu.infoValues = new int[3];
        menu.levels = new String[3];
        menu.headIds = new int[3];
        menu.bodyIds = new int[3];
        menu.legIds = new int[3];
        menu.wingIds = new int[3];
        menu.fallbackTypes = new byte[3];
        for (int i = 0; i < 3; i++) {
            String name = in.readUTF();
            menu.names[i] = name.length() > 0 ? name : null;
            menu.infoValues[i] = in.readInt();
            menu.levels[i] = in.readUTF();
            menu.headIds[i] = in.readByte();
            menu.bodyIds[i] = in.readByte();
            menu.legIds[i] = in.readByte();
            menu.wingIds[i] = in.readByte();
            menu.fallbackTypes[i] = in.readByte();
        }
        Screen.waiting = false;
        GameUtil.getDialog().close();
        menu.show();
    }

    /** The chosen character's world begins: the game screen takes over, then it fills. */
    private static void readTemplates(DataInputStream in) throws IOException {
        // The screen switches only when a request is waiting. Every table below is then rebuilt
        // from empty.
        if (Screen.waiting) {
            Screen.waiting = false;
            GameUtil.getDialog().close();
            PlayScene.getInstance().show();
        }
        int n = in.readShort();
        // Each table restarts empty and grows to fit the highest id seen so far, so ids may come
        // in any order and gaps stay null. For example, ids 2 then 5 give a table of length 3,
        // then length 6.
        SkillTable.entries = new MobTemplate[0];
        for (int i = 0; i < n; i++) {
            int id = in.readShort();
            MobTemplate kind = new MobTemplate();
            kind.name = in.readUTF();
            kind.baseHp = in.readInt();
            SkillTable.entries = (MobTemplate[]) grow(SkillTable.entries, new MobTemplate[id + 1], id);
            SkillTable.entries[id] = kind;
        }
        n = in.readShort();
        items = new ItemTemplate[0];
        for (int i = 0; i < n; i++) {
            ItemTemplate item = new ItemTemplate();
            item.id = in.readShort();
            item.name = in.readUTF();
            item.type = in.readByte();
            item.usable = in.readBoolean();
            items = (ItemTemplate[]) grow(items, new ItemTemplate[item.id + 1], item.id);
            items[item.id] = item;
        }
        n = in.readShort();
        skills = new Sprite[0];
        for (int i = 0; i < n; i++) {
            Sprite skill = new Sprite();
            skill.id = in.readShort();
            skill.name = in.readUTF();
            skill.type = in.readByte();
            skill.effectId = in.readShort();
            skill.rangeX = in.readShort();
            skill.rangeY = in.readShort();
            skill.maxTargets = in.readByte();
            skill.cooldown = in.readInt();
            skill.mpCost = in.readShort();
            // One int per skill is read and discarded to keep the stream aligned.
            in.readInt();
            skills = (Sprite[]) grow(skills, new Sprite[skill.id + 1], skill.id);
            skills[skill.id] = skill;
        }
        // There is one paint entry and one Shop for every skill slot, null gaps included, and each
        // paint value is its own index.
        int[] paints = new int[skills.length];
        GameUtil.effectInfos = new Shop[skills.length];
        for (int i = 0; i < paints.length; i++) {
            paints[i] = i;
            GameUtil.effectInfos[i] = new Shop();
        }
        GameUtil.skillPaints = Actions.skillIds = paints;
        MapState.maps.clear();
        n = in.readShort();
        for (int i = 0; i < n; i++) {
            int map = in.readShort();
            // The map id keys a pair made of a byte and a short, read in that order.
            MapState.maps.put(new Integer(map), new int[] {in.readByte(), in.readShort()});
        }
    }

    /** The table, in an array long enough for the index when it is not. */
    private static Object[] grow(Object[] table, Object[] longer, int index) {
        // Returns the table itself when the index already fits. Otherwise it copies the table into
        // the caller's longer array, which the caller sizes to index + 1.
        if (index < table.length) {
            return table;
        }
        System.arraycopy(table, 0, longer, 0, table.length);
        return longer;
    }

    private static void readHero(DataInputStream in) throws IOException {
        ItemStore self = ItemStore.newSelf();
        int id = in.readInt();
        self.name = in.readUTF();
        self.charClass.id = in.readByte();
        self.level = in.readShort();
        self.energy = in.readShort();
        self.hp = in.readInt();
        self.maxHp = in.readInt();
        self.mp = in.readInt();
        self.maxMp = in.readInt();
        self.set(id, in.readByte(), 0);
        for (int n = in.readByte(); n > 0; n--) {
            // Each skill copies its template's cooldown, ranges, target count and cost, with range
            // X going to attack and range Y to defense. An id past the skills table throws.
            Sprite kind = skills[in.readShort()];
            Skill skill = new Skill();
            skill.sprite = kind;
            skill.duration = kind.cooldown;
            skill.attack = kind.rangeX;
            skill.defense = kind.rangeY;
            skill.maxTargets = kind.maxTargets;
            skill.mpCost = kind.mpCost;
            self.skills.addElement(skill);
        }
        // After the list, one short picks the selected skill among the hero's skills, and another
        // puts a skill template into class slot 13.
        self.selectedSkill = self.findSkill(in.readShort());
        self.charClass.skillTemplates[13] = skills[in.readShort()];
        setDown(self);
    }

    private static void readMap(DataInputStream in) throws IOException {
        ItemStore self = ItemStore.getSelf();
        // Everything from the old map, the bot's mob and player targets included, is dropped
        // before the new map is read.
        GameUtil.mobs.removeAllElements();
        GameUtil.chars.removeAllElements();
        GameUtil.groundItems.removeAllElements();
        AutoBot.clearMobTargets();
        AutoBot.clearPlayerTargets();
        MapState.setMap(in.readShort(), in.readByte());
        self.mapId = MapState.mapId;
        MapState.name = in.readUTF();
        MapState.width = in.readShort();
        MapState.safeY = in.readShort();
        self.x = in.readShort();
        self.y = in.readShort();
        self.hp = in.readInt();
        self.mp = in.readInt();
        // The current pkMode is kept, and only the status comes from the frame.
        self.set(self.charId, self.pkMode, in.readByte());
        setDown(self);
        // Focus is cleared because the old targets no longer exist.
        self.mobFocus = null;
        self.charFocus = null;
        // Each of the three groups is preceded by its own short count.
        for (int n = in.readShort(); n > 0; n--) {
            readMonster(in);
        }
        for (int n = in.readShort(); n > 0; n--) {
            readCharacter(in);
        }
        for (int n = in.readShort(); n > 0; n--) {
            GameUtil.groundItems.addElement(readItem(in));
        }
        refreshParty();
        // Loading ends and the waits are woken only after the whole map is in place.
        MapState.loading = false;
        ThreadGate.wakeMid();
        ThreadGate.wakeLong();
    }

    private static void readMonster(DataInputStream in) throws IOException {
        int id = in.readInt();
        SkillTable mob = null;
        // The search is linear by mobId and stops at the first match.
        for (int i = 0; i < GameUtil.mobs.size() && mob == null; i++) {
            SkillTable known = (SkillTable) GameUtil.mobs.elementAt(i);
            mob = known.mobId == id ? known : null;
        }
        boolean isNew = mob == null;
        if (isNew) {
            mob = new SkillTable();
            mob.mobId = mob.id = id;
        }
        mob.templateId = in.readShort();
        // Position and spawn point both take the frame's coordinates, on updates as well as on
        // first sight.
        mob.x = mob.spawnX = in.readShort();
        mob.y = mob.spawnY = in.readShort();
        mob.hp = in.readInt();
        mob.maxHp = in.readInt();
        mob.status = mob.state = in.readByte();
        in.readBoolean();
        // A mob is a boss when maxHp is at least 100 times its template's base hp: with base 50,
        // maxHp 5000 is a boss and 4999 is not. A base of 0 never makes a boss.
        mob.isBoss = mob.maxHp >= 100 * mob.getTemplate().baseHp && mob.getTemplate().baseHp > 0;
        if (isNew) {
            GameUtil.mobs.addElement(mob);
        }
        // Dead mobs are removed from the bot's targets. A living mob is passed to addMobTarget on
        // every update.
        if (mob.hp <= 0) {
            AutoBot.removeMobTarget(mob);
        } else {
            AutoBot.addMobTarget(mob);
        }
    }

    private static void readCharacter(DataInputStream in) throws IOException {
        int id = in.readInt();
        // A known character is updated in place. A new one is appended before its fields are read.
        ItemStore c = GameUtil.findPlayer(id);
        if (c == null) {
            c = new ItemStore();
            GameUtil.chars.addElement(c);
        }
        c.name = in.readUTF();
        c.x = in.readShort();
        c.y = in.readShort();
        c.hp = in.readInt();
        c.maxHp = in.readInt();
        int type = in.readByte();
        c.set(id, type, in.readByte());
        // The trailing int is read and discarded.
        in.readInt();
        AutoBot.addPlayerTarget(c);
        refreshParty();
    }

    private static GroundItem readItem(DataInputStream in) throws IOException {
        GroundItem item = new GroundItem();
        item.itemId = in.readInt();
        // The item's template is looked up by id, so the templates frame must come first.
        item.template = items[in.readShort()];
        item.x = item.cellX = in.readShort();
        item.y = item.cellY = in.readShort();
        return item;
    }

    /** Each party member's character, when it is on the map. */
    private static void refreshParty() {
        for (int i = 0; i < GameUtil.party.size(); i++) {
            Invite member = (Invite) GameUtil.party.elementAt(i);
            // The hero is matched by charId directly. Other members are found through findPlayer,
            // which yields null when they are not on the map.
            member.character = member.charId == ItemStore.getSelf().charId ? ItemStore.getSelf() : GameUtil.findPlayer(member.charId);
        }
    }
}
