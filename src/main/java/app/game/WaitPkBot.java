package app.game;

/**
 * Waits where it is and fights players who turn PK on near it.
 */
public final class WaitPkBot extends AutoPlayer {
    public final void reset() {
        targetHere();
    }

    protected final void runCycle() {
        if (isSelfDead()) {
            restartMap();
        } else if (findNearbyPlayer(Player.current(), buildFlags(true, false, false)) != null) {
            runAutoAction(-1, buildFlags(true, false, false));
        } else {
            sleep(500L);
        }
    }

    public String toString() {
        return "Chờ PK";
    }
}
