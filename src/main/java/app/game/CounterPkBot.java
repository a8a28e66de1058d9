/*
 * Each cycle finds the player closest to the hero, then restarts the map if the hero is dead,
 * moves to that player and attacks if one was found, or else waits half a second.
 */
package app.game;

/**
 * Fights every player who has PK on, anywhere on the map.
 */
public final class CounterPkBot extends AutoPlayer {
    public final void reset() {
        targetHere();
    }

    protected final void runCycle() {
        Player target = findClosestPlayer(Player.current());
        if (isSelfDead()) {
            restartMap();
        } else if (target != null) {
            moveToPlayer(target);
            runAutoAction(-1, buildFlags(true, false, false));
        } else {
            sleep(500L);
        }
    }

    public String toString() {
        return "Đánh người bật PK";
    }
}
