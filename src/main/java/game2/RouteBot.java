package game2;

/**
 * Walks the route of points set in the settings (or, without one, stays where it was started),
 * one point a step, fighting what it finds at each.
 */
public final class RouteBot extends AutoBotBase {
    private final int startX;
    private final int startY;
    private int next;

    public RouteBot() {
        reset();
        target = KeyState.mapId;
        zoneIndex = KeyState.zoneId;
        startX = Player.myPlayer().x;
        startY = Player.myPlayer().y;
    }

    protected final void runStep() {
        if (isSelfDead()) {
            restartCycle();
            return;
        }
        int x = startX;
        int y = startY;
        if (Settings.pointXs.size() > 0) {
            // Wraps the index, also when points were removed since the last step: with 3 points,
            // next 3 becomes 0.
            next %= Settings.pointXs.size();
            x = ((Integer) Settings.pointXs.elementAt(next)).intValue();
            // pointYs is read at the same index, so it must hold as many entries as pointXs.
            y = ((Integer) Settings.pointYs.elementAt(next)).intValue();
            next++;
        }
        travel(target, zoneIndex, x, y);
        updateBehavior(-1, buildFlags(Player.attackNormal, Player.attackElite, Player.attackBoss));
        moveToCandidate(-1);
    }

    public final String toString() {
        return "Đi tuyến";
    }
}
