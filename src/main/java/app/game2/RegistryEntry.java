/*
 * Holds one named entry with an icon chosen from a type code 0 to 6. It carries either an amount
 * and slot, or a character id with its resolved owner. The static helpers walk Battle.entries,
 * read as a list of these entries, to re-resolve or clear owners by id.
 */
package app.game2;

public final class RegistryEntry {

    public int id;
    public Hero owner;
    public int amount;
    public String name;
    public int slot;
    public boolean flagged;
    public short iconId;

    /**
     * Builds an entry with an amount and slot. id stays 0 and owner stays null.
     */
    public RegistryEntry(byte type, int count, String name, int slot) {
        // Types outside 0 to 6 leave iconId at 0. The second constructor uses the same table.
        switch (type) {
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
        this.amount = count;
        this.slot = slot;
    }

    /**
     * Builds an entry for a character id and resolves its owner straight away.
     */
    public RegistryEntry(int id, byte type, String name, boolean flag) {
        this.id = id;
        this.flagged = flag;

        switch (type) {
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

        // The local hero owns its own entry. Other ids are looked up through Battle.findCharacter,
        // which may find none.
        if (id == Hero.getLocal().id) {
            this.owner = Hero.getLocal();
        } else {
            this.owner = Battle.findCharacter(id);
        }
    }

    /**
     * Re-resolves the owner of every entry except the local hero's. That entry keeps the
     * Hero.getLocal() reference set at construction.
     */
    public static void refreshOwners() {
        for (int i = 0; i < Battle.entries.size(); i++) {
            RegistryEntry entry = (RegistryEntry) Battle.entries.elementAt(i);

            if (entry.id != Hero.getLocal().id) {
                // Overwrites any owner, so an entry emptied by clearOwner gets one back if
                // Battle.findCharacter now finds that id.
                entry.owner = Battle.findCharacter(entry.id);
            }
        }
    }

    /**
     * Nulls the owner of the first entry with this id only. Later entries with the same id keep
     * theirs.
     */
    public static void clearOwner(int id) {
        for (int i = 0; i < Battle.entries.size(); i++) {
            RegistryEntry entry = (RegistryEntry) Battle.entries.elementAt(i);

            if (entry.id == id) {
                entry.owner = null;
                break;
            }
        }
    }
}
