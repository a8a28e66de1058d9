package app.game2;

/**
 * Keeps to the map and zone where it was started (going back to its place when it has left them),
 * fights the plain monsters there and picks up the drops.
 */
public final class FarmBot extends AutoPlayer {
    private final int mapId;
    private final int spotX;
    private final int spotY;

    public FarmBot() {
        reset();
        mapId = MapState.mapId;
        targetZone = MapState.zoneId;
        spotX = Hero.getLocal().x;
        spotY = Hero.getLocal().y;
    }

    protected final void update() {
        if (isHeroDown()) {
            restartZone();
        } else if (MapState.mapId != mapId || MapState.zoneId != targetZone) {
            travelTo(mapId, targetZone, spotX, spotY);
        } else {
            runAutoCombat(-1, buildFlags(true, false, false));
            collectItems(-1);
        }
    }

    public final String toString() {
        return "Đứng đánh";
    }
}
