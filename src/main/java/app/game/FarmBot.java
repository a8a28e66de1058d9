package app.game;

/**
 * Fights whatever is near where it was started, and picks up the drops.
 */
public final class FarmBot extends AutoPlayer {
    public final void prepare() {
        targetHere();
    }

    protected final void runCycle() {
        if (isSelfDead()) {
            restartMap();
        } else if (Combat.mapId == targetIndex) {
            // Which attacks are on follows the hero's three settings.
            runAutoAction(-1, buildFlags(Player.attackA, Player.attackB, Player.attackC));
            collectDrops(-1);
        } else {
            handleAction(targetIndex, zoneIndex, -1, -1);
        }
    }

    public String toString() {
        return "Tự đánh";
    }
}
