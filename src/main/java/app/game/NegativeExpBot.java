package app.game;

/**
 * Keeps the level: with PK on, fights players until the exp falls back, then goes back to the
 * mode it interrupted.
 */
public final class NegativeExpBot extends AutoPlayer {
    public static AutoPlayer previousTask;

    public final void reset() {
        targetHere();
    }

    protected final void runCycle() {
        Player hero = Player.current();
        // Exp is taken as a percentage of the level's need, in long: 450 of 1000 is 45. Below the
        // threshold the mode switches to peace and pops back to the previous task.
        if (hero.exp * 100L / Alerts.levelExp[hero.level] < AutoBot.pkRatioThreshold) {
            Network.getInstance().setMode(0);
            AutoBot.popTask();
        } else if (isSelfDead()) {
            restartMap();
        } else {
            // Mode 3 is sent again on every cycle while the ratio holds.
            Network.getInstance().setMode(3);
            runAutoAction(-1, buildFlags(true, false, false));
        }
    }

    public String toString() {
        return "PK âm kinh nghiệm";
    }
}
