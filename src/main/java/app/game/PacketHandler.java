package app.game;

import java.io.DataInputStream;
import java.io.IOException;

import app.game.main.ScreenManager;
import server.GameServer;

/**
 * Fills the model from the server's messages and hands them on to the mod's hooks: the running
 * bot's packet handler, the tracked monsters and players, the effects and the wait gates.
 */
public final class PacketHandler {
    /** The map's name and width. */
    public static String mapName = "";
    public static int mapWidth;
    /** Set by the character select: the next map enters the world. */
    public static boolean entering;

    public static void onDisconnected() {
        AutoBot.stop();
        Dialog.getInstance().notice("M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7");
    }

    public static void handle(byte command, byte[] data, DataInputStream in) {
        try {
            read(command, data, in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void read(byte command, byte[] data, DataInputStream in) throws IOException {
        switch (command) {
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
                Player hero = Player.current();
                hero.hp = in.readInt();
                hero.mp = in.readInt();
                hero.state = in.readByte();
                hero.type = hero.side = in.readByte();
                break;
            }
            case GameServer.MONSTER:
                readMonster(in);
                break;
            case GameServer.ITEM:
                readItem(in);
                break;
            case GameServer.ITEM_GONE: {
                int id = in.readInt();
                boolean refused = in.readByte() == 1;
                for (int i = 0; i < Alerts.itemList.size(); i++) {
                    ItemDrop drop = (ItemDrop) Alerts.itemList.elementAt(i);
                    if (drop.dropId == id) {
                        drop.picked = true;
                        drop.state = 2;
                        if (!refused) {
                            Alerts.itemList.removeElementAt(i);
                            Alerts.groundItems.removeElementAt(i);
                        }
                        break;
                    }
                }
                ThreadGate.wakeShortWaiter();
                break;
            }
            case GameServer.CHARACTER:
                readCharacter(in);
                break;
            case GameServer.CHARACTER_GONE: {
                Player player = Alerts.findPlayerById(in.readInt());
                if (player != null) {
                    Alerts.playerList.removeElement(player);
                    player.side = 0;
                    player.groupId = 0;
                    AutoPlayer.addPlayerTarget(player);
                }
                break;
            }
            case GameServer.ZONES: {
                int[] zones = new int[in.readByte()];
                for (int i = 0; i < zones.length; i++) {
                    zones[i] = in.readByte();
                }
                Alerts.getMapInfo().zones = zones;
                ThreadGate.wakeMedium();
                break;
            }
            case GameServer.NPC_OPTIONS: {
                Actions.openMenuNpc = in.readShort();
                StringBuffer text = new StringBuffer(in.readUTF()).append(':');
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    text.append(' ').append(i).append(". ").append(in.readUTF());
                }
                Alerts.show(text.toString());
                ThreadGate.wakeLong();
                break;
            }
            case GameServer.CHAT_MESSAGE:
                Alerts.show(in.readUTF() + ": " + in.readUTF());
                break;
            case GameServer.BUFF_ON: {
                BuffTemplate template = new BuffTemplate();
                template.id = template.buffId = in.readShort();
                template.kind = template.type = in.readByte();
                Player.current().buffs.addElement(new Buff(template, in.readShort()));
                break;
            }
            case GameServer.EFFECT_DATA: {
                int part = in.readByte();
                short id = in.readShort();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                if (part == 1) {
                    AutoEffect.loadDef(id, bytes);
                } else {
                    AutoEffect.loadData((byte) id, bytes);
                }
                break;
            }
            case GameServer.EFFECT:
                AutoEffect.addEffect(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), 1);
                break;
            case GameServer.PARTY:
                readParty(in);
                break;
            case GameServer.ESCORT: {
                Player hero = Player.current();
                int action = in.readByte();
                hero.goal = Alerts.findPlayerById(in.readInt());
                hero.route.path = new Object[in.readShort()];
                hero.route.index = in.readShort();
                hero.state = action;
                Actions.setMode(action == 17 ? 33 : 0);
                break;
            }
            case GameServer.TEXT:
                Alerts.show(in.readUTF());
                if (ScreenManager.isWaiting) {
                    ScreenManager.isWaiting = false;
                    Dialog.getInstance().close();
                }
                MapState.busy = false;
                handOn(command, data);
                break;
            case GameServer.MAP_RESET:
                if (!handOn(command, data)) {
                    MapState.onMapChanged();
                }
                break;
            case GameServer.SKILL_USED:
            case GameServer.BUFF_USED:
                handOn(command, data);
                break;
            default:
                break;
        }
    }

    /** Gives the message to the running bot; false when none runs. */
    private static boolean handOn(byte command, byte[] data) throws IOException {
        AutoPlayer task = AutoBot.activeTask;
        if (task == null) {
            return false;
        }
        task.onPacket(command, data);
        return true;
    }

    private static void readCharacters(DataInputStream in) throws IOException {
        MapSelectScreen screen = MapSelectScreen.getInstance();
        screen.mapNames = new String[3];
        screen.levels = new int[3];
        screen.descriptions = new String[3];
        screen.headIds = new int[3];
        screen.bodyIds = new int[3];
        screen.legIds = new int[3];
        screen.weaponIds = new int[3];
        screen.variantIds = new byte[3];
        for (int i = 0; i < 3; i++) {
            String name = in.readUTF();
            screen.mapNames[i] = name.length() > 0 ? name : null;
            screen.levels[i] = in.readInt();
            screen.descriptions[i] = in.readUTF();
            screen.headIds[i] = in.readByte();
            screen.bodyIds[i] = in.readByte();
            screen.legIds[i] = in.readByte();
            screen.weaponIds[i] = in.readByte();
            screen.variantIds[i] = in.readByte();
        }
        Dialog.getInstance().close();
        entering = true;
        screen.onEnter();
    }

    private static void readTemplates(DataInputStream in) throws IOException {
        MonsterTemplate[] kinds = new MonsterTemplate[0];
        for (int n = in.readShort(), i = 0; i < n; i++) {
            MonsterTemplate kind = new MonsterTemplate();
            kind.id = in.readShort();
            kind.name = in.readUTF();
            kind.scale = in.readInt();
            kind.level = kind.id;
            kinds = (MonsterTemplate[]) grow(kinds, new MonsterTemplate[kind.id + 1], kind.id);
            kinds[kind.id] = kind;
        }
        Monster.setTemplates(kinds);
        ItemCheck[] items = new ItemCheck[0];
        for (int n = in.readShort(), i = 0; i < n; i++) {
            ItemCheck item = new ItemCheck();
            item.id = in.readShort();
            item.name = in.readUTF();
            item.category = in.readByte();
            item.type = item.id == 16 || item.id == 17 ? item.id : item.category;
            item.stackable = item.dropFlag = in.readBoolean();
            items = (ItemCheck[]) grow(items, new ItemCheck[item.id + 1], item.id);
            items[item.id] = item;
        }
        ItemTable.items = items;
        Sprite[] skills = new Sprite[0];
        SkillKind[] kinds2 = new SkillKind[0];
        for (int n = in.readShort(), i = 0; i < n; i++) {
            SkillKind kind = new SkillKind();
            kind.sprite.id = in.readShort();
            kind.name = in.readUTF();
            kind.sprite.type = in.readByte();
            kind.sprite.buffId = in.readShort();
            kind.rangeX = in.readShort();
            kind.rangeY = in.readShort();
            kind.targets = in.readByte();
            kind.cooldown = in.readInt();
            kind.mana = in.readShort();
            in.readInt();
            kinds2 = (SkillKind[]) grow(kinds2, new SkillKind[kind.sprite.id + 1], kind.sprite.id);
            kinds2[kind.sprite.id] = kind;
        }
        SkillKind.kinds = kinds2;
        int[] codes = new int[kinds2.length];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = i;
        }
        Alerts.skillCodes = Alerts.skillKeys = codes;
        Combat.maps.clear();
        String[] names = new String[0];
        for (int n = in.readShort(), i = 0; i < n; i++) {
            int map = in.readShort();
            Combat.maps.put(new Integer(map), new int[] {in.readByte(), in.readShort()});
            names = (String[]) grow(names, new String[map + 1], map);
        }
        Combat.mapNames = names;
    }

    /** The table, in an array long enough for the index when it is not. */
    private static Object[] grow(Object[] table, Object[] longer, int index) {
        if (index < table.length) {
            return table;
        }
        System.arraycopy(table, 0, longer, 0, table.length);
        return longer;
    }

    private static void readHero(DataInputStream in) throws IOException {
        Player hero = Player.createHero();
        hero.id = in.readInt();
        hero.name = in.readUTF();
        hero.job.id = hero.profile.classId = in.readByte();
        hero.level = in.readShort();
        hero.rank = in.readShort();
        hero.hp = in.readInt();
        hero.maxHp = in.readInt();
        hero.mp = in.readInt();
        hero.maxMp = in.readInt();
        hero.type = hero.side = in.readByte();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            SkillKind kind = SkillKind.kinds[in.readShort()];
            hero.skills.addElement(kind.icon());
        }
        hero.defaultSkill = hero.findSkill(in.readShort());
        hero.job.skillSlots[13] = in.readShort();
        hero.tickStamp = System.currentTimeMillis();
    }

    private static void readBag(DataInputStream in) throws IOException {
        Player hero = Player.current();
        Item[] bag = new Item[in.readByte()];
        for (int n = in.readByte(), i = 0; i < n; i++) {
            int slot = in.readByte();
            ItemCheck kind = ItemTable.get(in.readShort());
            bag[slot] = new Item(kind, slot, in.readShort());
        }
        hero.bag = bag;
        ThreadGate.wakeMedium();
    }

    private static void readMap(DataInputStream in) throws IOException {
        MapState.clearCache();
        int map = in.readShort();
        int zone = in.readByte();
        mapName = in.readUTF();
        mapWidth = in.readShort();
        int ground = in.readShort();
        Combat.setMap(map, zone, ground);
        if (map < Combat.mapNames.length) {
            Combat.mapNames[map] = mapName;
        }
        Player hero = Player.current();
        hero.x = in.readShort();
        hero.y = in.readShort();
        hero.hp = in.readInt();
        hero.mp = in.readInt();
        hero.state = in.readByte();
        hero.targetMonster = hero.focusedMob = null;
        hero.targetPlayer = hero.focusedPlayer = null;
        for (int n = in.readShort(), i = 0; i < n; i++) {
            readMonster(in);
        }
        for (int n = in.readShort(), i = 0; i < n; i++) {
            readCharacter(in);
        }
        for (int n = in.readShort(), i = 0; i < n; i++) {
            readItem(in);
        }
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

    private static void readMonster(DataInputStream in) throws IOException {
        int id = in.readInt();
        Monster monster = null;
        for (int i = 0; i < Alerts.monsterList.size(); i++) {
            Monster known = (Monster) Alerts.monsterList.elementAt(i);
            if (known.id == id) {
                monster = known;
            }
        }
        boolean isNew = monster == null;
        if (isNew) {
            monster = new Monster();
            monster.id = id;
        }
        monster.setKind(in.readShort());
        monster.place(in.readShort(), in.readShort());
        int hp = in.readInt();
        monster.setHp(hp, in.readInt(), in.readByte());
        boolean elite = in.readBoolean();
        MonsterTemplate kind = monster.template();
        monster.boss = monster.isBoss = elite && kind != null && monster.maxHp >= 100 * kind.scale;
        if (isNew) {
            Alerts.monsterList.addElement(monster);
        }
        if (monster.hp <= 0) {
            AutoPlayer.removeMonsterTarget(monster);
        } else {
            AutoPlayer.addMonsterTarget(monster);
        }
    }

    private static void readCharacter(DataInputStream in) throws IOException {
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
        player.type = player.side = in.readByte();
        player.state = in.readByte();
        player.leaderId = player.groupId = in.readInt();
        if (player.id == player.type) {
            NpcTable.put(player.id, player.name, player.x, player.y);
        } else {
            AutoPlayer.addPlayerTarget(player);
        }
        for (int i = 0; i < Alerts.partyMembers.size(); i++) {
            TargetEntry entry = (TargetEntry) Alerts.partyMembers.elementAt(i);
            if (entry.targetId == id) {
                entry.target = player;
            }
        }
    }

    private static void readItem(DataInputStream in) throws IOException {
        ItemDrop drop = new ItemDrop();
        GroundItem item = new GroundItem();
        drop.dropId = item.id = in.readInt();
        drop.info = item.template = ItemTable.get(in.readShort());
        drop.x = drop.spawnX = item.x = item.destX = in.readShort();
        drop.y = drop.spawnY = item.y = item.destY = in.readShort();
        Alerts.itemList.addElement(drop);
        Alerts.groundItems.addElement(item);
    }

    private static void readParty(DataInputStream in) throws IOException {
        Alerts.partyMembers.removeAllElements();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            int id = in.readInt();
            byte kind = in.readByte();
            TargetEntry entry = new TargetEntry(id, kind, in.readUTF(), in.readBoolean());
            entry.target = id == Player.current().id ? Player.current() : Alerts.findPlayerById(id);
            Alerts.partyMembers.addElement(entry);
        }
    }
}
