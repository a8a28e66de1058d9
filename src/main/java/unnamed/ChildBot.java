package unnamed;

/**
 * Trains a young character: fights the plain monsters of its map and zone, whatever players are
 * near, picks nothing up, and changes zones five at a time.
 */
public final class ChildBot extends AutoHunter {
    protected final void run() {
        if (isSelfIdle()) {
            revive();
        } else if (targetMap != Battle.currentMap) {
            // If the hero is off the map it started on, the bot goes back there, to the same zone.
            moveTo(targetMap, zoneIndex, -1, -1);
        } else {
            runCombatTick(-1, buildFlags(true, false, false));
        }
    }

    public final void resetState() {
        super.resetState();
        // The map and zone are taken at reset, so the bot trains where it started.
        targetMap = Battle.currentMap;
        zoneIndex = Battle.currentZone;
    }

    public final String toString() {
        return "Luyện trẻ";
    }
}
