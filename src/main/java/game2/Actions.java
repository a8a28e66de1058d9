package game2;

/**
 * The bots' name for what the hero sees (Commands); it adds the ground items, the party as the
 * bots read it, the attack kinds and the zone counts.
 */
public class Actions extends Commands {
    private static Actions instance;

    public static ObjectList groundItems = new ObjectList();
    /** The party (Invite), its leader first: made from Commands.entries. */
    public static ObjectList partyMembers = new ObjectList();
    public static ItemGroup[] attackTypes = new ItemGroup[0];
    /** Players in each zone of the map, or null until the server's list comes. */
    public int[] zoneCounts;

    public static Actions getInstance() {
        // Made on first use. Nothing here resets it.
        if (instance == null) {
            instance = new Actions();
        }
        return instance;
    }

    public static Player findNpc(int id) {
        return findPlayer(id);
    }

    /** Asks for the zone list with a zone item. */
    public final void requestZones() {
        // Cleared before asking, so an old list isn't taken for the answer.
        zoneCounts = null;
        Client.getInstance().requestZones(1);
    }

    /** The party as the bots read it, made again from the entries. */
    public static void syncParty() {
        // Built in a new list and then swapped in, so readers never see a half-filled party. The
        // order follows entries.
        ObjectList party = new ObjectList();
        for (int i = 0; i < entries.size(); i++) {
            PlayerEntry entry = (PlayerEntry) entries.elementAt(i);
            Invite invite = new Invite();
            invite.playerId = entry.playerId;
            invite.player = (Player) entry.player;
            party.addElement(invite);
        }
        partyMembers = party;
    }
}
