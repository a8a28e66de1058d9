package app.game;

/**
 * The group's PK mode: goes to the leader's map and zone (step 4 stops) and fights players there.
 */
public final class PkSyncBot extends AutoPlayer {
    public int targetZone;
    public int step;

    protected final void runCycle() {
        // Step 4 ends the task before any other check, even when the hero is dead.
        if (step == 4) {
            AutoBot.popTask();
        } else if (isSelfDead()) {
            restartMap();
        } else if (Combat.mapId == targetIndex && Combat.zoneId == targetZone) {
            // Fights with only the first attack flag on, whatever the attack settings say.
            runAutoAction(-1, buildFlags(true, false, false));
        } else {
            handleAction(targetIndex, targetZone, -1, -1);
        }
    }

    public String toString() {
        return "PK nhóm";
    }
}
