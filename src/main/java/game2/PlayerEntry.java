/*
 * Links entries in Commands.entries to their Inventory objects. The constructors map an icon type
 * 0–6 to an icon id. refreshAll re-resolves the link for every entry except the player's own.
 * clearPlayer drops it for one id.
 */
package game2;

/**
 * Entry kept in Commands.entries. player is the Inventory linked to playerId and is set to null by
 * clearPlayer.
 */
public final class PlayerEntry {
    public int playerId;
    public int level;
    public short iconId;
    public String name;
    public boolean active;
    public Inventory player;
    public int amount;

    /**
     * This form sets no playerId or player, so playerId stays 0 and player stays null.
     */
    public PlayerEntry(byte iconType, int level, String name, int amount) {
        // An iconType outside 0–6 leaves iconId at 0.
        switch (iconType) {
            case 0:
                this.iconId = 647;
                break;
            case 1:
                this.iconId = 1182;
                break;
            case 2:
                this.iconId = 1181;
                break;
            case 3:
                this.iconId = 643;
                break;
            case 4:
                this.iconId = 645;
                break;
            case 5:
                this.iconId = 676;
                break;
            case 6:
                this.iconId = 1119;
        }
        this.name = name;
        this.level = level;
        this.amount = amount;
    }

    public PlayerEntry(int playerId, byte iconType, String name, boolean active) {
        this.playerId = playerId;
        this.active = active;
        switch (iconType) {
            case 0:
                this.iconId = 647;
                break;
            case 1:
                this.iconId = 1182;
                break;
            case 2:
                this.iconId = 1181;
                break;
            case 3:
                this.iconId = 643;
                break;
            case 4:
                this.iconId = 645;
                break;
            case 5:
                this.iconId = 676;
                break;
            case 6:
                this.iconId = 1119;
        }
        this.name = name;
        // The player's own id links straight to Inventory.getSelf(). Any other id is looked up
        // through Commands.findPlayer at construction time.
        if (playerId == Inventory.getSelf().id) {
            this.player = Inventory.getSelf();
        } else {
            this.player = Commands.findPlayer(playerId);
        }
    }

    public static void refreshAll() {
        for (int i = 0; i < Commands.entries.size(); ++i) {
            PlayerEntry entry;
            // The entry holding the player's own id is skipped, so it keeps the link set by its
            // constructor.
            if ((entry = (PlayerEntry)Commands.entries.elementAt(i)).playerId != Inventory.getSelf().id) {
                entry.player = Commands.findPlayer(entry.playerId);
            }
        }
    }

    public static void clearPlayer(int playerId) {
        for (int i = 0; i < Commands.entries.size(); ++i) {
            PlayerEntry entry;
            // Stops at the first matching entry. If an id appears twice, only the earlier entry
            // loses its link.
            if ((entry = (PlayerEntry)Commands.entries.elementAt(i)).playerId == playerId) {
                entry.player = null;
                return;
            }
        }
    }
}
