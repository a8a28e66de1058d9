package game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import game2.main.GameCanvas;

/**
 * Reads the server's messages: fills the world that the screens and the bots read, and hands the
 * mod its packets (the running bot's onMessage, tracked monsters and players, the effects, the
 * wait gates).
 */
public final class MessageHandler {
    /** Item kinds by number. */
    static Hashtable itemKinds = new Hashtable();
    /** Skill kinds and their numbers, by number: {SkillTemplate, int[] {cooldown, range x, range y, targets, mana}}. */
    static Hashtable skillKinds = new Hashtable();

    static void handle(byte command, byte[] payload) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        AutoBotBase bot = GameState.bot;
        if (bot != null && (command == -24 || command == -10 || command == 60 || command == 61)) {
            bot.onMessage(command, payload);
        }
        Player self = Player.myPlayer();
        switch (command) {
            case 30:
                characters(in);
                break;
            case 31:
                templates(in);
                break;
            case 32:
                hero(in, self);
                break;
            case 33: {
                Inventory.bagSize = in.readByte();
                ObjectList bag = new ObjectList();
                for (int n = in.readByte(); n > 0; n--) {
                    ItemSlot slot = new ItemSlot();
                    slot.index = in.readByte();
                    slot.template = itemKind(in.readShort());
                    slot.count = in.readShort();
                    bag.addElement(slot);
                }
                Inventory.bag = bag;
                break;
            }
            case 34:
                map(in, self);
                break;
            case 35:
                self.hp = in.readInt();
                self.mp = in.readInt();
                self.status = in.readByte();
                self.pkMode = in.readByte();
                break;
            case 36:
                monster(in);
                break;
            case 37:
                Actions.groundItems.addElement(ground(in));
                break;
            case 38: {
                int id = in.readInt();
                boolean taken = in.readByte() == 0;
                for (int i = 0; i < Actions.groundItems.size(); i++) {
                    Item item = (Item) Actions.groundItems.elementAt(i);
                    if (item.id == id && taken) {
                        item.state = 2;
                        Actions.groundItems.removeElementAt(i);
                        break;
                    }
                }
                SyncGate.releaseB();
                break;
            }
            case 39:
                character(in);
                break;
            case 40: {
                Player gone = Commands.findPlayer(in.readInt());
                if (gone != null) {
                    Commands.players.removeElement(gone);
                    PlayerEntry.clearPlayer(gone.id);
                    Actions.syncParty();
                }
                break;
            }
            case 41: {
                int[] counts = new int[in.readByte()];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = in.readByte();
                }
                Actions.getInstance().zoneCounts = counts;
                break;
            }
            case 42: {
                in.readShort();
                StringBuffer text = new StringBuffer(in.readUTF()).append(':');
                for (int n = in.readByte(); n > 0; n--) {
                    text.append(' ').append(in.readUTF());
                }
                ChatHistory.push(text.toString());
                SyncGate.releaseD();
                break;
            }
            case 43:
                ChatHistory.push(in.readUTF() + ": " + in.readUTF());
                break;
            case 44:
                self.buffs.addElement(new Buff(in.readShort(), in.readByte(), in.readShort()));
                break;
            case 45: {
                byte part = in.readByte();
                short id = in.readShort();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                if (part == 1) {
                    AutoEffect.loadTable(id, bytes);
                } else {
                    AutoEffect.loadData((byte) id, bytes);
                }
                break;
            }
            case 46:
                AutoEffect.spawn(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), 1);
                break;
            case 47:
                party(in, self);
                break;
            case 48: {
                self.actionId = in.readByte();
                self.target = Commands.findPlayer(in.readInt());
                self.path = new Path();
                self.path.nodes = new Object[in.readShort()];
                self.path.index = in.readShort();
                break;
            }
            case -24: {
                String text = in.readUTF();
                ChatHistory.push(text);
                GameCanvas.waitText = null;
                SyncGate.releaseE();
                break;
            }
            case -10:
                MapState.resetMap();
                break;
            case 60:
            case 61:
                if (in.readInt() == self.id) {
                    Skill skill = self.findSkill(in.readShort());
                    if (skill != null) {
                        skill.startTime = System.currentTimeMillis();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static void characters(DataInputStream in) throws IOException {
        ServerListScreen list = ServerListScreen.getInstance();
        list.characterNames = new String[3];
        list.classNames = new String[3];
        list.levels = new int[3];
        list.iconIndexes = new byte[3];
        list.spriteIdsA = new int[3];
        list.spriteIdsB = new int[3];
        list.spriteIdsC = new int[3];
        list.spriteIdsD = new int[3];
        for (int i = 0; i < 3; i++) {
            String name = in.readUTF();
            list.characterNames[i] = name.length() > 0 ? name : null;
            list.levels[i] = in.readInt();
            list.classNames[i] = in.readUTF();
            list.spriteIdsA[i] = in.readByte();
            list.spriteIdsB[i] = in.readByte();
            list.spriteIdsC[i] = in.readByte();
            list.spriteIdsD[i] = in.readByte();
            list.iconIndexes[i] = in.readByte();
        }
        if (Commands.items.length == 0) {
            looks();
        }
        GameCanvas.waitText = null;
        list.refresh();
    }

    /** The 32 looks: their art is missing, so each part is a blank image. */
    private static void looks() {
        Equipment[] looks = new Equipment[32];
        Image blank = Image.createImage(12, 16);
        for (int i = 0; i < looks.length; i++) {
            looks[i] = new Equipment();
            looks[i].parts = new EquipmentPart[8];
            for (int k = 0; k < 8; k++) {
                looks[i].parts[k] = new EquipmentPart();
                looks[i].parts[k].image = blank;
            }
        }
        Commands.items = looks;
    }

    private static void templates(DataInputStream in) throws IOException {
        int n = in.readShort();
        MonsterTemplate[] kinds = new MonsterTemplate[256];
        for (int i = 0; i < n; i++) {
            int id = in.readShort();
            kinds[id] = new MonsterTemplate();
            kinds[id].name = in.readUTF();
            kinds[id].baseHp = in.readInt();
        }
        SkillTable.skills = kinds;
        for (n = in.readShort(); n > 0; n--) {
            ItemTemplate item = new ItemTemplate();
            item.id = in.readShort();
            item.name = in.readUTF();
            item.type = in.readByte();
            in.readBoolean();
            itemKinds.put(new Integer(item.id), item);
        }
        n = in.readShort();
        Object[] effects = new Object[256];
        for (int i = 0; i < n; i++) {
            SkillTemplate skill = new SkillTemplate();
            skill.id = skill.iconId = in.readShort();
            skill.name = in.readUTF();
            skill.type = in.readByte();
            skill.effectId = skill.buffKind = in.readShort();
            int[] values = {0, in.readShort(), in.readShort(), in.readByte(), 0};
            values[0] = in.readInt();
            values[4] = in.readShort();
            in.readInt();
            effects[skill.id] = skill;
            skillKinds.put(new Integer(skill.id), new Object[] {skill, values});
        }
        Commands.skillEffects = effects;
        for (n = in.readShort(); n > 0; n--) {
            int map = in.readShort();
            MapState.mapFlags.put(new Integer(map), new Integer(in.readByte()));
            in.readShort();
        }
    }

    static ItemTemplate itemKind(int id) {
        ItemTemplate item = (ItemTemplate) itemKinds.get(new Integer(id));
        if (item == null) {
            item = new ItemTemplate();
            item.id = id;
        }
        return item;
    }

    private static Skill skill(int id) {
        Object[] kind = (Object[]) skillKinds.get(new Integer(id));
        int[] v = (int[]) kind[1];
        return new Skill((SkillTemplate) kind[0], v[0], v[1], v[2], v[3], v[4]);
    }

    private static void hero(DataInputStream in, Player self) throws IOException {
        self.id = in.readInt();
        self.name = in.readUTF();
        self.charClass.id = in.readByte();
        self.level = in.readShort();
        self.power = in.readShort();
        self.hp = in.readInt();
        self.maxHp = in.readInt();
        self.mp = in.readInt();
        self.maxMp = in.readInt();
        self.pkMode = in.readByte();
        self.skills.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            self.skills.addElement(skill(in.readShort()));
        }
        self.defaultSkill = self.findSkill(in.readShort());
        self.charClass.skills[13] = in.readShort();
        AutoBotBase.activeSkill = self.defaultSkill;
    }

    private static void map(DataInputStream in, Player self) throws IOException {
        int map = in.readShort();
        int zone = in.readByte();
        MapState.name = in.readUTF();
        MapState.width = in.readShort();
        MapState.homeY = in.readShort();
        self.setPosition(in.readShort(), in.readShort());
        self.hp = in.readInt();
        self.mp = in.readInt();
        self.status = in.readByte();
        ObjectList monsters = new ObjectList();
        AutoBotBase.clearTargets();
        for (int n = in.readShort(); n > 0; n--) {
            monsters.addElement(readMonster(in, new Monster()));
        }
        ObjectList players = new ObjectList();
        ObjectList npcs = new ObjectList();
        AutoBotBase.clearPlayers();
        for (int n = in.readShort(); n > 0; n--) {
            Player p = readCharacter(in, new Player());
            if (p.id < 100) {
                npcs.addElement(p);
            } else {
                players.addElement(p);
            }
        }
        ObjectList items = new ObjectList();
        for (int n = in.readShort(); n > 0; n--) {
            items.addElement(ground(in));
        }
        Commands.monsters = monsters;
        Commands.players = players;
        Commands.npcs = npcs;
        Actions.groundItems = items;
        for (int i = 0; i < monsters.size(); i++) {
            AutoBotBase.addTarget((Monster) monsters.elementAt(i));
        }
        for (int i = 0; i < players.size(); i++) {
            AutoBotBase.trackPlayer((Player) players.elementAt(i));
        }
        PlayerEntry.refreshAll();
        Actions.syncParty();
        Inventory.idle = !anyAlive();
        KeyState.setMap(map, zone);
        if (BaseScreen.current instanceof ServerListScreen) {
            GameCanvas.waitText = null;
            GameCanvas.loading = false;
            new WorldScreen().refresh();
        }
    }

    private static boolean anyAlive() {
        for (int i = 0; i < Commands.monsters.size(); i++) {
            if (((Monster) Commands.monsters.elementAt(i)).hp > 0) {
                return true;
            }
        }
        return false;
    }

    private static Monster readMonster(DataInputStream in, Monster m) throws IOException {
        m.id = in.readInt();
        m.templateId = in.readShort();
        int x = in.readShort();
        int y = in.readShort();
        if (m.spawnX == 0 && m.spawnY == 0) {
            m.spawnX = x;
            m.spawnY = y;
        }
        int hp = in.readInt();
        m.set(x, y, hp, in.readInt(), in.readByte());
        in.readBoolean();
        m.name = m.getTemplate().name;
        return m;
    }

    private static void monster(DataInputStream in) throws IOException {
        in.mark(4);
        int id = in.readInt();
        in.reset();
        Monster m = null;
        for (int i = 0; i < Commands.monsters.size() && m == null; i++) {
            Monster seen = (Monster) Commands.monsters.elementAt(i);
            m = seen.id == id ? seen : null;
        }
        if (m == null) {
            m = new Monster();
            Commands.monsters.addElement(m);
        }
        readMonster(in, m);
        if (m.hp <= 0) {
            AutoBotBase.removeTarget(m);
        } else {
            AutoBotBase.addTarget(m);
        }
        Inventory.idle = !anyAlive();
    }

    private static Player readCharacter(DataInputStream in, Player p) throws IOException {
        p.id = in.readInt();
        p.name = in.readUTF();
        p.setPosition(in.readShort(), in.readShort());
        int hp = in.readInt();
        int maxHp = in.readInt();
        int pk = in.readByte();
        p.set(hp, maxHp, pk, in.readByte());
        in.readInt();
        return p;
    }

    private static void character(DataInputStream in) throws IOException {
        in.mark(4);
        int id = in.readInt();
        in.reset();
        Player p = Commands.findPlayer(id);
        if (p == null) {
            p = new Player();
            (id < 100 ? Commands.npcs : Commands.players).addElement(p);
        }
        readCharacter(in, p);
        AutoBotBase.trackPlayer(p);
        PlayerEntry.refreshAll();
        Actions.syncParty();
        Player self = Player.myPlayer();
        if (self.target != null && self.target.id == id) {
            self.target = p;
        }
    }

    private static Item ground(DataInputStream in) throws IOException {
        Item item = new Item();
        item.id = in.readInt();
        item.template = itemKind(in.readShort());
        item.x = item.dropX = in.readShort();
        item.y = item.dropY = in.readShort();
        return item;
    }

    private static void party(DataInputStream in, Player self) throws IOException {
        Commands.entries.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            int id = in.readInt();
            byte cls = in.readByte();
            Commands.entries.addElement(new PlayerEntry(id, cls, in.readUTF(), in.readBoolean()));
        }
        Actions.syncParty();
    }
}
