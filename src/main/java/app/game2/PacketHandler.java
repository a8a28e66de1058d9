package app.game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import app.game2.main.ScreenRouter;
import server.GameServer;

/** Fills the game's state from the server's messages and hands them on to the mod's hooks. */
public final class PacketHandler {
    /** Item kinds by number. */
    static ItemTemplate[] items = new ItemTemplate[0];
    /** Skill kinds by number: {kind, buff, range x, range y, targets, cooldown, mana}. */
    static int[][] skills = new int[0][];

    private PacketHandler() {
    }

    /** The link is gone: back to the start screen with the reason. */
    static void onLost() {
        BotRunner.stop();
        MenuScreen.getInstance().show();
        Actions.getDialog().show("", "Mất kết nối với máy chủ", false);
    }

    static void handle(byte command, byte[] payload) {
        try {
            read(command, new DataInputStream(new ByteArrayInputStream(payload)), payload);
        } catch (Exception e) {
            System.out.println("message " + command + ": " + e);
        }
    }

    private static void read(byte command, DataInputStream in, byte[] payload) throws IOException {
        Hero me = Hero.getLocal();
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
                me.hp = in.readInt();
                me.mp = in.readInt();
                me.state = me.status = in.readByte();
                me.role = me.pkType = in.readByte();
                me.pet = in.readInt() > 0 ? me : null;
                break;
            }
            case GameServer.MONSTER:
                readMonster(in);
                break;
            case GameServer.ITEM:
                Battle.drops.addElement(readItem(in));
                break;
            case GameServer.ITEM_GONE: {
                int id = in.readInt();
                boolean refused = in.readByte() == 1;
                for (int i = 0; i < Battle.drops.size(); i++) {
                    Item item = (Item) Battle.drops.elementAt(i);
                    if (item.id == id && refused) {
                        item.slot = 2;
                    } else if (item.id == id) {
                        Battle.drops.removeElementAt(i);
                    }
                }
                WaitFlags.notifyFlagB();
                break;
            }
            case GameServer.CHARACTER:
                readCharacter(in);
                break;
            case GameServer.CHARACTER_GONE: {
                Hero gone = Battle.findOwner(in.readInt());
                if (gone != null) {
                    Battle.players.removeElement(gone);
                    RegistryEntry.clearOwner(gone.id);
                    playersChanged();
                }
                break;
            }
            case GameServer.ZONES: {
                int[] counts = new int[in.readByte()];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = in.readByte();
                }
                Battle.instance().zoneCounts = counts;
                break;
            }
            case GameServer.NPC_OPTIONS: {
                in.readShort();
                StringBuffer text = new StringBuffer(in.readUTF()).append(':');
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    text.append(' ').append(i).append(". ").append(in.readUTF());
                }
                Battle.showInfo(text.toString());
                WaitFlags.notifyPendingA();
                break;
            }
            case GameServer.CHAT_MESSAGE:
                Battle.showInfo(in.readUTF() + ": " + in.readUTF());
                break;
            case GameServer.BUFF_ON:
                me.buffs.addElement(new Effect(in.readShort(), in.readByte(), in.readShort()));
                break;
            case GameServer.EFFECT_DATA: {
                byte part = in.readByte();
                short id = in.readShort();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                if (part == 1) {
                    AutoEffect.cacheFrameSet(id, bytes);
                } else {
                    AutoEffect.storeEffectData((byte) id, bytes);
                }
                break;
            }
            case GameServer.EFFECT:
                AutoEffect.spawn(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), 1);
                break;
            case GameServer.PARTY: {
                Battle.entries.removeAllElements();
                Battle.invites.removeAllElements();
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    int id = in.readInt();
                    byte job = in.readByte();
                    Battle.entries.addElement(new RegistryEntry(id, job, in.readUTF(), in.readBoolean()));
                    Battle.invites.addElement(new Invite(id));
                }
                playersChanged();
                break;
            }
            case GameServer.ESCORT: {
                me.taskId = in.readByte();
                int child = in.readInt();
                me.task.steps = new Object[in.readShort()];
                me.task.step = in.readShort();
                me.escortTarget = me.taskId != 0 ? Battle.findCharacter(child) : null;
                break;
            }
            case GameServer.TEXT:
                Battle.showInfo(in.readUTF());
                MapState.loading = false;
                handOn(command, payload);
                break;
            case GameServer.MAP_RESET:
                if (!handOn(command, payload)) {
                    MapState.resetKeys();
                }
                break;
            case GameServer.SKILL_USED:
                if (in.readInt() == me.id) {
                    int skill = in.readShort();
                    if (skill >= 0 && skill < Battle.servers.length && Battle.servers[skill] != null) {
                        AutoPlayer.sendGroupTargets(Battle.servers[skill]);
                    }
                }
                handOn(command, payload);
                break;
            case GameServer.BUFF_USED:
                handOn(command, payload);
                break;
            default:
                break;
        }
    }

    /** Gives the message to the running bot; false when none runs. */
    private static boolean handOn(byte command, byte[] payload) throws IOException {
        AutoPlayer bot = BotRunner.current;
        if (bot == null) {
            return false;
        }
        bot.onPacket(command, payload);
        return true;
    }

    private static void readCharacters(DataInputStream in) throws IOException {
        MapSelectScreen screen = MapSelectScreen.getInstance();
        screen.mapNames = new String[3];
        screen.mapDetails = new int[3];
        screen.mapHints = new String[3];
        screen.mapLevels = new byte[3];
        screen.iconIndexA = new int[3];
        screen.iconIndexB = new int[3];
        screen.iconIndexC = new int[3];
        screen.iconIndexD = new int[3];
        for (int i = 0; i < 3; i++) {
            String name = in.readUTF();
            screen.mapNames[i] = name.length() > 0 ? name : null;
            screen.mapDetails[i] = in.readInt();
            screen.mapHints[i] = in.readUTF();
            screen.iconIndexA[i] = in.readByte();
            screen.iconIndexB[i] = in.readByte();
            screen.iconIndexC[i] = in.readByte();
            screen.iconIndexD[i] = in.readByte();
            screen.mapLevels[i] = in.readByte();
        }
        Actions.getDialog().close();
        screen.onShow();
    }

    /** The chosen character's world begins: the world screen takes over, then it fills. */
    private static void readTemplates(DataInputStream in) throws IOException {
        if (ScreenRouter.switchRequested) {
            ScreenRouter.switchRequested = false;
            WorldScreen.getInstance().show();
        }
        int count = in.readShort();
        Monster.templates = new Monster.Template[0];
        for (int i = 0; i < count; i++) {
            int id = in.readShort();
            Monster.Template kind = new Monster.Template();
            kind.name = in.readUTF();
            kind.maxHp = in.readInt();
            Monster.templates = (Monster.Template[]) fit(Monster.templates, new Monster.Template[id + 1], id);
            Monster.templates[id] = kind;
        }
        count = in.readShort();
        for (int i = 0; i < count; i++) {
            ItemTemplate item = new ItemTemplate();
            item.templateId = in.readShort();
            item.name = in.readUTF();
            item.category = in.readByte();
            item.usable = item.stackable = in.readBoolean();
            items = (ItemTemplate[]) fit(items, new ItemTemplate[item.templateId + 1], item.templateId);
            items[item.templateId] = item;
        }
        count = in.readShort();
        for (int i = 0; i < count; i++) {
            int id = in.readShort();
            ServerInfo info = new ServerInfo();
            info.id = id + 1;
            info.name = in.readUTF();
            int[] skill = {in.readByte(), in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readInt(), in.readShort()};
            in.readInt();
            Battle.servers = (ServerInfo[]) fit(Battle.servers, new ServerInfo[id + 1], id);
            Battle.servers[id] = info;
            Battle.skillIds = Battle.skillNames = (String[]) fit(Battle.skillNames, new String[id + 1], id);
            Battle.skillNames[id] = info.name;
            skills = (int[][]) fit(skills, new int[id + 1][], id);
            skills[id] = skill;
        }
        MapState.maps.clear();
        count = in.readShort();
        for (int i = 0; i < count; i++) {
            int map = in.readShort();
            MapState.maps.put(new Integer(map), new int[] {in.readByte(), in.readShort()});
        }
    }

    /** The table, or a longer copy of it when the index is past its end. */
    private static Object[] fit(Object[] table, Object[] longer, int index) {
        if (index < table.length) {
            return table;
        }
        System.arraycopy(table, 0, longer, 0, table.length);
        return longer;
    }

    private static void readHero(DataInputStream in) throws IOException {
        Hero me = Hero.createLocal();
        me.id = me.charId = in.readInt();
        me.name = in.readUTF();
        me.profile.job = in.readByte();
        in.readShort();
        in.readShort();
        me.hp = in.readInt();
        me.maxHp = in.readInt();
        me.mp = me.gold = in.readInt();
        me.maxMp = in.readInt();
        me.role = me.pkType = in.readByte();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            int id = in.readShort();
            int[] skill = skills[id];
            CooldownIndicator c = new CooldownIndicator();
            c.sprite = new Sprite();
            c.sprite.icon = c.sprite.id = id;
            c.sprite.type = skill[0];
            c.sprite.effectId = skill[1];
            c.baseWidth = skill[2];
            c.baseHeight = skill[3];
            c.baseSize = skill[4];
            c.duration = skill[5];
            c.cost = skill[6];
            me.skills.addElement(c);
        }
        me.attackItem = me.findItem(in.readShort());
        me.profile.skillSlots[13] = in.readShort();
    }

    private static void readBag(DataInputStream in) throws IOException {
        ItemSlot[] bag = new ItemSlot[in.readByte()];
        int[] counts = new int[bag.length];
        for (int n = in.readByte(), i = 0; i < n; i++) {
            int slot = in.readByte();
            bag[slot] = new ItemSlot();
            bag[slot].index = slot;
            bag[slot].template = items[in.readShort()];
            counts[slot] = in.readShort();
        }
        Hero.bag = bag;
        Hero.bagCounts = counts;
        WaitFlags.notifyPendingD();
    }

    private static void readMap(DataInputStream in) throws IOException {
        MapState.reset();
        MapState.setMap(in.readShort(), in.readByte());
        in.readUTF();
        MapState.width = in.readShort();
        MapState.anchorY = in.readShort();
        Hero me = Hero.getLocal();
        me.place(in.readShort(), in.readShort());
        me.hp = in.readInt();
        me.mp = in.readInt();
        me.state = me.status = in.readByte();
        me.mapId = MapState.currentMap;
        me.target = null;
        me.targetPlayer = null;
        for (int n = in.readShort(), i = 0; i < n; i++) {
            readMonster(in);
        }
        for (int n = in.readShort(), i = 0; i < n; i++) {
            readCharacter(in);
        }
        for (int n = in.readShort(), i = 0; i < n; i++) {
            Battle.drops.addElement(readItem(in));
        }
        MapState.loaded = true;
        MapState.loading = false;
    }

    private static void readMonster(DataInputStream in) throws IOException {
        int id = in.readInt();
        Monster monster = null;
        for (int i = 0; i < Battle.monsters.size() && monster == null; i++) {
            Monster known = (Monster) Battle.monsters.elementAt(i);
            monster = known.id == id ? known : null;
        }
        if (monster == null) {
            monster = new Monster();
            monster.id = monster.charId = id;
            Battle.monsters.addElement(monster);
        }
        monster.typeId = in.readShort();
        monster.name = monster.template().name;
        monster.place(in.readShort(), in.readShort());
        monster.setHp(in.readInt());
        monster.maxHp = in.readInt();
        monster.state = monster.status = in.readByte();
        in.readBoolean();
        if (monster.hp <= 0) {
            AutoPlayer.removeTarget(monster);
        } else {
            AutoPlayer.addTarget(monster);
        }
    }

    private static void readCharacter(DataInputStream in) throws IOException {
        int id = in.readInt();
        Hero player = Battle.findOwner(id);
        if (player == null) {
            player = new Hero();
            player.id = player.charId = id;
            Battle.players.addElement(player);
        }
        player.name = in.readUTF();
        player.place(in.readShort(), in.readShort());
        player.hp = in.readInt();
        player.maxHp = in.readInt();
        player.role = player.pkType = in.readByte();
        player.state = player.status = in.readByte();
        player.leaderId = player.enemyId = in.readInt();
        Hero me = Hero.getLocal();
        if (me.taskId != 0 && me.escortTarget != null && me.escortTarget.id == id) {
            me.escortTarget = player;
        }
        playersChanged();
    }

    /** The characters changed: the tracked players, the named places and the party are looked up again. */
    private static void playersChanged() {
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
            invite.player = invite.id == Hero.getLocal().id ? Hero.getLocal() : Battle.findOwner(invite.id);
        }
    }

    private static Item readItem(DataInputStream in) throws IOException {
        Item item = new Item();
        item.id = in.readInt();
        item.template = items[in.readShort()];
        item.x = item.ax = in.readShort();
        item.y = item.ay = in.readShort();
        return item;
    }
}
