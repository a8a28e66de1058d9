/*
 * Runs on the connection's reader thread: onMessage switches on the command byte, reads the
 * payload fields in the fixed order the server writes them, and updates GameCore, GameState,
 * Player and the screens directly. Some commands are also passed to the running bot through
 * handOn, which gets the raw payload rather than the shared reader. onDisconnected is called when
 * the connection drops and tears the session down before telling the player. Each reader must take
 * the fields in exactly the sender's order; one field off misreads every later field of that
 * frame, though the next frame still starts at its own length prefix.
 */
package app.effect;

import java.io.DataInputStream;
import java.io.IOException;

import app.effect.main.GameCanvas;
import server.GameServer;

/**
 * Fills the model from the server's messages and hands them on to the mod's hooks.
 */
public final class MessageHandler {
    private MessageHandler() {
    }

    public static void onDisconnected() {
        // clearState closes the connection, forgets the world and shows the start screen; the
        // dialog is shown afterwards so it sits over that screen.
        GameCanvas.gameState.clearState();
        GameCanvas.dialog.show("", "M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7", false);
    }

    public static void onMessage(Message message) throws IOException {
        DataInputStream in = message.reader();
        switch (message.command) {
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
                readBag(in);
                break;
            case GameServer.MAP:
                readMap(in);
                break;
            case GameServer.STATS: {
                // A partial update of the hero: five fields in this order, with no position.
                Player self = Player.localPlayer();
                self.hp = in.readInt();
                self.mp = in.readInt();
                self.status = in.readByte();
                self.type = in.readByte();
                self.petHp = in.readInt();
                break;
            }
            case GameServer.MONSTER:
                readMonster(in);
                break;
            case GameServer.ITEM:
                GameCore.items.addElement(readItem(in));
                break;
            // A refused pickup keeps the item on the ground with its tries set to 2; otherwise the
            // item is removed. The pickup waiter is notified whether or not the id was found.
            case GameServer.ITEM_GONE: {
                int id = in.readInt();
                boolean refused = in.readByte() == 1;
                for (int i = 0; i < GameCore.items.size(); i++) {
                    Waypoint item = (Waypoint) GameCore.items.elementAt(i);
                    if (item.serverId == id) {
                        if (refused) {
                            item.tries = 2;
                        } else {
                            GameCore.items.removeElementAt(i);
                        }
                        break;
                    }
                }
                ThreadSignals.notifyPickup();
                break;
            }
            case GameServer.CHARACTER:
                readCharacter(in);
                break;
            case GameServer.CHARACTER_GONE: {
                // Removing a character also updates the bots' player targets and passes its id to
                // Friend.removePlayer; an unknown id is ignored.
                Player player = GameCore.findPlayerById(in.readInt());
                if (player != null) {
                    GameCore.players.removeElement(player);
                    AutoBot.updatePlayerTarget(player);
                    Friend.removePlayer(player.id);
                }
                break;
            }
            case GameServer.ZONES: {
                // The count and each zone's player count are single signed bytes, so a value over
                // 127 reads negative.
                int[] zones = new int[in.readByte()];
                for (int i = 0; i < zones.length; i++) {
                    zones[i] = in.readByte();
                }
                GameCore.instance().zoneList = zones;
                break;
            }
            case GameServer.NPC_OPTIONS: {
                // The leading short is read only to move past it.
                in.readShort();
                // Builds "text: 0. a 1. b", so options are numbered from 0 in the bubble.
                StringBuffer text = new StringBuffer(in.readUTF()).append(':');
                int count = in.readByte();
                for (int i = 0; i < count; i++) {
                    text.append(' ').append(i).append(". ").append(in.readUTF());
                }
                GameCore.showMessage(text.toString());
                break;
            }
            case GameServer.CHAT_MESSAGE:
                GameCore.showMessage(in.readUTF() + ": " + in.readUTF());
                break;
            case GameServer.BUFF_ON:
                // A buff arrives as short, byte, short, passed to Effect in that order.
                Player.localPlayer().buffs.addElement(new Effect(in.readShort(), in.readByte(), in.readShort()));
                break;
            case GameServer.EFFECT_DATA: {
                int part = in.readByte();
                int id = in.readShort();
                // Part 1 goes to AutoEffect's frame-set cache; every other part value is stored as
                // effect data.
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (part == 1) {
                    AutoEffect.cacheFrameSet(id, data);
                } else {
                    AutoEffect.storeEffectData(id, data);
                }
                break;
            }
            case GameServer.EFFECT:
                AutoEffect.spawn(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), 1);
                break;
            case GameServer.PARTY: {
                // The party is replaced as a whole and kept in the server's order.
                GameCore.friends.removeAllElements();
                int count = in.readByte();
                for (int i = 0; i < count; i++) {
                    GameCore.friends.addElement(new Friend(in.readInt(), in.readByte(), in.readUTF(), in.readBoolean()));
                }
                break;
            }
            case GameServer.ESCORT: {
                Player self = Player.localPlayer();
                self.action = in.readByte();
                self.escort = GameCore.findPlayerById(in.readInt());
                // Only the node count arrives; the array is sized but its elements stay null.
                self.path.nodes = new Object[in.readShort()];
                self.path.index = in.readShort();
                break;
            }
            case GameServer.TEXT:
                // The string is read from the start of the payload with a fresh stream; clearing
                // loading ends any wait in GameState.refresh, and the raw message then goes to the
                // bot.
                GameCore.showMessage(new DataInputStream(new java.io.ByteArrayInputStream(message.data())).readUTF());
                GameState.loading = false;
                handOn(message);
                break;
            case GameServer.MAP_RESET:
                // A running bot takes the reset over; without one the map's monsters, items and
                // characters are dropped here.
                if (!handOn(message)) {
                    GameState.resetState();
                }
                break;
            case GameServer.SKILL_USED:
            case GameServer.BUFF_USED:
                handOn(message);
                break;
            default:
                break;
        }
    }

    /** Gives the message to the running bot; false when none runs. */
    private static boolean handOn(Message message) throws IOException {
        // The bot gets the command and the whole payload, not the reader, so it parses from the
        // first byte.
        AutoBot bot = Session.current;
        if (bot == null) {
            return false;
        }
        bot.handleServerPacket(message.command, message.data());
        return true;
    }

    /**
     * There are always three slots; an empty name marks a slot with no character and is stored as
     * null.
     */
    private static void readCharacters(DataInputStream in) throws IOException {
        MapSelectScreen screen = MapSelectScreen.getInstance();
        screen.names = new String[3];
        screen.ranks = new int[3];
        screen.details = new String[3];
        screen.headIds = new int[3];
        screen.bodyIds = new int[3];
        screen.legIds = new int[3];
        screen.wingIds = new int[3];
        screen.spriteIndexes = new byte[3];
        for (int i = 0; i < 3; i++) {
            String name = in.readUTF();
            screen.names[i] = name.length() > 0 ? name : null;
            screen.ranks[i] = in.readInt();
            screen.details[i] = in.readUTF();
            screen.headIds[i] = in.readByte();
            screen.bodyIds[i] = in.readByte();
            screen.legIds[i] = in.readByte();
            screen.wingIds[i] = in.readByte();
            screen.spriteIndexes[i] = in.readByte();
        }
        // The connecting dialog closes before the character select shows.
        GameCanvas.dialog.close();
        screen.show();
    }

    /** The world of the chosen character begins: the game screen takes over, then it fills. */
    private static void readTemplates(DataInputStream in) throws IOException {
        // The play screen is only shown after a character was chosen; the tables are rebuilt
        // either way.
        if (GameCanvas.mapChosen) {
            GameCanvas.mapChosen = false;
            GameCanvas.dialog.close();
            PlayScreen.getInstance().show();
        }
        int count = in.readShort();
        // Each table restarts empty and grows by id, so ids may be sparse and in any order: id 5
        // into an empty table gives an array of 6, with entries 0 to 4 null.
        Monster.templates = new MonsterTemplate[0];
        for (int i = 0; i < count; i++) {
            int id = in.readShort();
            MonsterTemplate monster = new MonsterTemplate();
            monster.name = in.readUTF();
            monster.baseHp = in.readInt();
            Monster.templates = (MonsterTemplate[]) grow(Monster.templates, new MonsterTemplate[id + 1], id);
            Monster.templates[id] = monster;
        }
        count = in.readShort();
        GameCore.itemInfos = new ItemInfo[0];
        for (int i = 0; i < count; i++) {
            ItemInfo item = new ItemInfo();
            item.id = in.readShort();
            item.name = in.readUTF();
            item.category = in.readByte();
            item.usable = in.readBoolean();
            GameCore.itemInfos = (ItemInfo[]) grow(GameCore.itemInfos, new ItemInfo[item.id + 1], item.id);
            GameCore.itemInfos[item.id] = item;
        }
        count = in.readShort();
        GameCore.skillTemplates = new SkillTemplate[0];
        GameCore.serverInfos = new ItemData[0];
        for (int i = 0; i < count; i++) {
            SkillTemplate skill = new SkillTemplate();
            skill.id = in.readShort();
            skill.name = in.readUTF();
            skill.kind = in.readByte();
            skill.buffId = in.readShort();
            skill.rangeX = in.readShort();
            skill.rangeY = in.readShort();
            skill.maxTargets = in.readByte();
            skill.cooldown = in.readInt();
            skill.manaCost = in.readShort();
            ItemData data = new ItemData();
            data.levels = new ItemLevel[] {new ItemLevel()};
            data.levels[0].value = in.readInt();
            GameCore.skillTemplates = (SkillTemplate[]) grow(GameCore.skillTemplates, new SkillTemplate[skill.id + 1], skill.id);
            GameCore.skillTemplates[skill.id] = skill;
            GameCore.serverInfos = (ItemData[]) grow(GameCore.serverInfos, new ItemData[skill.id + 1], skill.id);
            GameCore.serverInfos[skill.id] = data;
        }
        // Each skill number keys to itself, keyCodes[i] = i, over the whole skill table.
        GameCore.keyCodes = new int[GameCore.skillTemplates.length];
        for (int i = 0; i < GameCore.keyCodes.length; i++) {
            GameCore.keyCodes[i] = i;
        }
        GameState.maps.clear();
        count = in.readShort();
        for (int i = 0; i < count; i++) {
            int map = in.readShort();
            // Each entry is {flags byte, next map short}, the pair GameState reads at index 0 and
            // 1.
            GameState.maps.put(new Integer(map), new int[] {in.readByte(), in.readShort()});
        }
    }

    /** The table, in an array long enough for the index when it is not. */
    private static Object[] grow(Object[] table, Object[] longer, int index) {
        // With a table of length 6, index 5 returns it as is; index 9 copies the 6 entries into
        // the new array of 10, whose entry 9 the caller then fills.
        if (index < table.length) {
            return table;
        }
        System.arraycopy(table, 0, longer, 0, table.length);
        return longer;
    }

    private static void readHero(DataInputStream in) throws IOException {
        Player self = Player.createHero();
        self.id = in.readInt();
        self.name = in.readUTF();
        self.job.classId = in.readByte();
        self.level = in.readShort();
        self.stage = in.readShort();
        self.hp = in.readInt();
        self.maxHp = in.readInt();
        self.mp = in.readInt();
        self.maxMp = in.readInt();
        self.type = in.readByte();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            // Skill ids index GameCore.skillTemplates, so TEMPLATES must have arrived before HERO.
            self.skills.addElement(new Skill(GameCore.skillTemplates[in.readShort()]));
        }
        self.defaultSkill = self.getSkill(in.readShort());
        self.job.skillIds[13] = in.readShort();
        self.timeStamp = System.currentTimeMillis();
    }

    private static void readBag(DataInputStream in) throws IOException {
        Player.bagSize = in.readByte();
        Player.bag.removeAllElements();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            InventoryEntry entry = new InventoryEntry();
            entry.slot = in.readByte();
            entry.itemId = in.readShort();
            // Item ids index the item table from TEMPLATES, so that table must already be loaded.
            entry.info = GameCore.itemInfos[entry.itemId];
            entry.count = in.readShort();
            Player.bag.addElement(entry);
        }
    }

    private static void readMap(DataInputStream in) throws IOException {
        // The old map's entities and bot targets are dropped before the new lists are read in.
        GameState.resetState();
        GameState.setMap(in.readShort(), in.readByte());
        GameState.mapName = in.readUTF();
        GameState.width = in.readShort();
        GameState.baseY = in.readShort();
        Player self = Player.localPlayer();
        self.place(in.readShort(), in.readShort());
        self.hp = in.readInt();
        self.mp = in.readInt();
        self.status = in.readByte();
        // Targets from the old map would refer to removed objects, so all of them are cleared.
        self.pendingMonster = null;
        self.targetPlayer = self.target = null;
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            readMonster(in);
        }
        count = in.readShort();
        for (int i = 0; i < count; i++) {
            readCharacter(in);
        }
        count = in.readShort();
        for (int i = 0; i < count; i++) {
            GameCore.items.addElement(readItem(in));
        }
        // Party members are matched once every character is read; setting loggedIn and clearing
        // loading then end any wait in GameState.refresh.
        Friend.refreshPlayers();
        Player.loggedIn = true;
        GameState.loading = false;
    }

    private static void readMonster(DataInputStream in) throws IOException {
        int id = in.readInt();
        Monster monster = null;
        // The scan has no break, so when an id appears twice the last match wins.
        for (int i = 0; i < GameCore.monsters.size(); i++) {
            Monster known = (Monster) GameCore.monsters.elementAt(i);
            if (known.serverId == id) {
                monster = known;
            }
        }
        boolean isNew = monster == null;
        if (isNew) {
            monster = new Monster();
            monster.serverId = id;
        }
        monster.typeId = in.readShort();
        monster.x = monster.mapX = in.readShort();
        monster.y = monster.mapY = in.readShort();
        monster.hp = in.readInt();
        monster.maxHp = in.readInt();
        monster.state = in.readByte();
        monster.elite = in.readBoolean();
        if (isNew) {
            GameCore.monsters.addElement(monster);
        }
        // A monster at 0 hp stays in the list but leaves the bots' targets; every update of a
        // living one calls addMonsterTarget again.
        if (monster.hp <= 0) {
            AutoBot.removeMonsterTarget(monster);
        } else {
            AutoBot.addMonsterTarget(monster);
        }
    }

    private static void readCharacter(DataInputStream in) throws IOException {
        int id = in.readInt();
        Player player = GameCore.findPlayerById(id);
        // Unknown ids make a new Player; known ones are updated in place, so references held
        // elsewhere, such as escort or party links, keep pointing at it.
        if (player == null) {
            player = new Player();
            player.id = id;
            GameCore.players.addElement(player);
        }
        player.name = in.readUTF();
        player.place(in.readShort(), in.readShort());
        player.hp = in.readInt();
        player.maxHp = in.readInt();
        player.type = in.readByte();
        player.status = in.readByte();
        player.leaderId = in.readInt();
        AutoBot.updatePlayerTarget(player);
        Friend.refreshPlayers();
    }

    /**
     * Items are always new objects: unlike monsters and characters, the same id sent twice gives
     * two entries.
     */
    private static Waypoint readItem(DataInputStream in) throws IOException {
        Waypoint item = new Waypoint();
        item.serverId = in.readInt();
        item.info = GameCore.itemInfos[in.readShort()];
        item.x = item.mapX = in.readShort();
        item.y = item.mapY = in.readShort();
        return item;
    }
}
