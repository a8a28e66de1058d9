/*
 * TargetEntry holds one target: an id, an icon picked from a type code, a label, a slot and count,
 * and a resolved Player reference. The first constructor resolves that reference at once.
 * refreshTargets later re-resolves every entry in Alerts.partyMembers except the local player's,
 * and clearTarget drops the reference of the first entry with a given id.
 */
package app.game;

public final class TargetEntry {

    // Target identification
    public int targetId;
    /**
     * Set from the type code by both constructors. A type outside 0 to 6 leaves it at 0.
     */
    public short iconId;
    public String label;
    /**
     * Set by the first constructor and by refreshTargets; clearTarget sets it back to null.
     */
    public Player target;
    public int slot;
    public int count;
    public boolean selected;

    // ─────────────────────────────────────────────
    //  Constructors
    // ─────────────────────────────────────────────

    // Constructor: target type + player ID
    public TargetEntry(int targetId, byte targetType, String label, boolean selected) {
        this.targetId = targetId;
        this.selected = selected;

        // Map target type to icon
        switch (targetType) {
            // Type codes 0 to 6 pick fixed icon ids, the same table the second constructor uses;
            // type 3, for example, gives 643.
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

        // Resolve player object
        this.label = label;
        // The local player is stored directly instead of being looked up, and refreshTargets later
        // leaves such an entry untouched.
        if (targetId == Player.current().id) {
            target = Player.current();
        } else {
            target = Alerts.findPlayerById(targetId);
        }
    }

    // Constructor: icon type, slot and count
    public TargetEntry(byte targetType, int slot, String label, int count) {
        // Map target type to icon
        switch (targetType) {
            // This constructor leaves targetId at 0, target null and selected false.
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

        this.label = label;
        this.slot = slot;
        this.count = count;
    }

    // ─────────────────────────────────────────────
    //  Utility methods
    // ─────────────────────────────────────────────

    public static void refreshTargets() {
        int i = 0;

        // Walks the list by index and casts every element, so partyMembers must hold only
        // TargetEntry objects.
        while (i < Alerts.partyMembers.size()) {
            TargetEntry entry = (TargetEntry) Alerts.partyMembers.elementAt(i);

            // Resolve only non-self targets
            if (entry.targetId != Player.current().id) {
                entry.target = Alerts.findPlayerById(entry.targetId);
            }

            i++;
        }
    }

    // Clear the resolved player of the first matching entry
    public static void clearTarget(int targetId) {
        int i = 0;

        while (i < Alerts.partyMembers.size()) {
            TargetEntry entry = (TargetEntry) Alerts.partyMembers.elementAt(i);

            // Stops at the first match, so later entries with the same id keep their reference.
            if (entry.targetId == targetId) {
                entry.target = null;
                return;
            }

            i++;
        }
    }
}
