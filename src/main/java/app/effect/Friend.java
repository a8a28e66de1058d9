/*
 * Holds one friend-list entry: a name, either level and rank or an id and online flag, an icon
 * picked from a type code, and a link to the live Player with the same id. Entries live in
 * GameCore.friends. refreshPlayers re-resolves the link for every entry except the local player's,
 * and removePlayer clears it for one id, so player may be null at any time.
 */
package app.effect;

public final class Friend {

    public int id, level, rank;
    public Player player;
    public String name;
    public short iconId;
    public boolean online;

    /**
     * Types 0 to 6 each set a fixed iconId; any other type leaves iconId at 0. This form sets no
     * id, so id stays 0 and player stays null.
     */
    public Friend(byte type, int level, String name, int rank) {
        switch (type) {
            case 0:
                iconId = 647;
                break;
            case 1:
                iconId = 1182;
                break;
            case 2:
                iconId = 1181;
                break;
            case 3:
                iconId = 643;
                break;
            case 4:
                iconId = 645;
                break;
            case 5:
                iconId = 676;
                break;
            case 6:
                iconId = 1119;
                break;
        }
        this.name = name;
        this.level = level;
        this.rank = rank;
    }

    /**
     * The local player is linked directly by id match; any other id is looked up through
     * GameCore.findPlayerById.
     */
    public Friend(int id, byte type, String name, boolean online) {
        this.id = id;
        this.online = online;
        switch (type) {
            case 0:
                iconId = 647;
                break;
            case 1:
                iconId = 1182;
                break;
            case 2:
                iconId = 1181;
                break;
            case 3:
                iconId = 643;
                break;
            case 4:
                iconId = 645;
                break;
            case 5:
                iconId = 676;
                break;
            case 6:
                iconId = 1119;
                break;
        }
        this.name = name;
        if (id == Player.localPlayer().id) {
            player = Player.localPlayer();
        } else {
            player = GameCore.findPlayerById(id);
        }
    }

    /**
     * The local player's entry is skipped, so it keeps the Player.localPlayer() link set by the
     * constructor.
     */
    public static void refreshPlayers() {
        for (int i = 0; i < GameCore.friends.size(); i++) {
            Friend friend = (Friend) GameCore.friends.elementAt(i);
            if (friend.id != Player.localPlayer().id) {
                friend.player = GameCore.findPlayerById(friend.id);
            }
        }
    }

    /**
     * Stops at the first entry with that id, so any later entry with the same id keeps its player
     * link.
     */
    public static void removePlayer(int playerId) {
        for (int i = 0; i < GameCore.friends.size(); i++) {
            Friend friend = (Friend) GameCore.friends.elementAt(i);
            if (friend.id == playerId) {
                friend.player = null;
                return;
            }
        }
    }
}
