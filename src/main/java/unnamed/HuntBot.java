package unnamed;

/** Hunts the elites and bosses of its map, in any zone, and picks up what they drop. */
public final class HuntBot extends AutoHunter {
    protected final void run() {
        if (isSelfIdle()) {
            revive();
        } else if (targetMap != Battle.currentMap) {
            moveTo(targetMap, -1, -1, -1);
        } else {
            runCombatTick(-1, buildFlags(false, true, true));
            pickUpItems(-1);
        }
    }

    public final void resetState() {
        super.resetState();
        targetMap = Battle.currentMap;
    }

    public final String toString() {
        return "Săn boss";
    }
}
