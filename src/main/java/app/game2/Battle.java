package app.game2;

/**
 * What the hero meets on the map: monsters, characters (NPCs among them, by their number), items
 * on the ground; the party; the skill kinds; the zone list.
 */
public final class Battle {
    static {
        Static.regClass(1);
        cinitclone();
    }

    private static Battle instance;

    public static EntityList monsters;
    public static EntityList players;
    public static EntityList drops;
    /** The party (RegistryEntry), and its members as invites, the leader first. */
    public static EntityList entries;
    public static EntityList invites;
    /** Skill kinds, each at its id minus one. */
    public static ServerInfo[] skillKinds;
    /** Skill names by number. */
    public static String[] skillNames;

    /** Players per zone of the map, or null until the zone list comes. */
    public int[] zoneCounts;

    public static Battle instance() {
        return instance;
    }

    /** Asks for the zone list with a zone item. */
    public final void askZonesWithItem() {
        zoneCounts = null;
        Connection.getInstance().requestZones(1);
    }

    /** The character of that id on the map, or null. */
    public static Hero findCharacter(int id) {
        for (int i = 0; i < players.size(); i++) {
            Hero player = (Hero) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    public static void closeAll() {
        Actions.getDialog().close();
    }

    /** Goes to the NPC, if it is on the map, to deal with it. */
    public static void openNpc(int npc) {
        Hero found = findCharacter(npc);
        if (found != null && Geometry.abs(found.x - Hero.getLocal().x) > 22) {
            Hero.setPosition(found.x, found.y);
        }
    }

    /** Opens the NPC's menu at that tab. */
    public static void openTab(int npc, int option, int value) {
        openNpc(npc);
        Network.getInstance().openMenu(npc);
    }

    /** Asks the quest NPC for the task's step. */
    public static void requestTask(int task, int option, int value) {
        openNpc(33);
        Network.getInstance().sendMenuAction(33, option, value);
    }

    public static void showMessage(String text) {
        MessageNotifier.push(text);
    }

    public static void cinitclone() {
        instance = new Battle();
        monsters = new EntityList();
        players = new EntityList();
        drops = new EntityList();
        entries = new EntityList();
        invites = new EntityList();
        skillKinds = new ServerInfo[0];
        skillNames = new String[0];
    }

    public static void clears() {
        instance = null;
        monsters = players = drops = entries = invites = null;
        skillKinds = null;
        skillNames = null;
    }
}
