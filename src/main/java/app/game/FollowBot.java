package app.game;

/**
 * Follows the hero's goal (the followed player) and stays beside it.
 */
public final class FollowBot extends AutoPlayer {
    protected final void runCycle() {
        Player hero = Player.current();
        // Moves only when more than 50 away, so it does not step every cycle; with no goal it just
        // waits.
        if (hero.goal != null && MathUtil.distance(hero.x, hero.y, hero.goal.x, hero.goal.y) > 50) {
            Player.moveTo(hero.goal.x, hero.goal.y);
        }
        sleep(500L);
    }

    public String toString() {
        return "Đi theo";
    }
}
