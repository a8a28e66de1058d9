package app.game;

/**
 * Stays on a map and zone and keeps the party buffed (and revived), fighting only if asked.
 */
public final class BuffBot extends AutoPlayer {
    private boolean buff;
    private boolean revive;

    public final void setup(int map, int zone, boolean buff, boolean revive) {
        resetTarget();
        // Map and zone go into the base target fields, which runCycle compares with the hero's.
        targetIndex = map;
        zoneIndex = zone;
        this.buff = buff;
        this.revive = revive;
    }

    protected final void runCycle() {
        if (isSelfDead()) {
            restartMap();
        } else if (Combat.mapId != targetIndex || Combat.zoneId != zoneIndex) {
            handleAction(targetIndex, zoneIndex, -1, -1);
        } else {
            // buff sets Player.useSkillB and revive sets Player.pickUpDrops, each anew on every
            // cycle.
            Player.useSkillB = buff;
            Player.pickUpDrops = revive;
            // -1 for the target, and the third flag is always false here.
            runAutoAction(-1, buildFlags(Player.attackA, Player.attackB, false));
        }
    }

    public String toString() {
        return "Buff";
    }
}
