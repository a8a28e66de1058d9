package unnamed;

/** Farms its map and zone: fights every plain and elite monster and picks up what drops. */
public final class FarmBot extends AutoHunter {
    protected final void run() {
        if (isSelfIdle()) {
            revive();
        } else if (targetMap != Battle.currentMap || zoneIndex != Battle.currentZone) {
            moveTo(targetMap, zoneIndex, lastPosX, lastPosY);
        } else {
            runCombatTick(-1, buildFlags(true, true, false));
            pickUpItems(-1);
        }
    }

    public final void resetState() {
        super.resetState();
        targetMap = Battle.currentMap;
        zoneIndex = Battle.currentZone;
    }

    public final String toString() {
        return "Farm";
    }
}
