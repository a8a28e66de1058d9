package app.game;

/**
 * Trains on one map and zone against one monster kind (-1 any), for the stamina commands.
 */
public final class StaminaBot extends AutoPlayer {
    public int mobId;

    public final void setup(int mob, int map, int zone) {
        resetTarget();
        mobId = mob;
        // The map and zone are held in the base's target fields, and each cycle compares them with
        // Combat's current ones.
        targetIndex = map;
        zoneIndex = zone;
    }

    protected final void runCycle() {
        if (isSelfDead()) {
            restartMap();
        } else if (Combat.mapId == targetIndex && Combat.zoneId == zoneIndex) {
            runAutoAction(mobId, buildFlags(Player.attackA, Player.attackB, Player.attackC));
            collectDrops(-1);
        } else {
            // While off the wanted map or zone it travels there, and there is no attack until it
            // arrives.
            handleAction(targetIndex, zoneIndex, -1, -1);
        }
    }

    public String toString() {
        return "Thể lực";
    }
}
