package app.game2;

/** Stands where it was started (map, zone, place), fights what comes and picks up the drops. */
public final class FarmBot extends AutoPlayer {
    private final int mapId;
    private final int spotX;
    private final int spotY;

    public FarmBot() {
        reset();
        mapId = MapState.currentMap;
        zoneIndex = MapState.targetMap;
        spotX = Hero.getLocal().x;
        spotY = Hero.getLocal().y;
    }

    protected final void update() {
        if (isPlayerIdle()) {
            restartZone();
        } else if (MapState.currentMap != mapId || MapState.targetMap != zoneIndex) {
            handleAction(mapId, zoneIndex, spotX, spotY);
        } else {
            if (Geometry.abs(Hero.getLocal().x - spotX) > 100) {
                Hero.setPosition(spotX, spotY);
            }
            runAutoCombat(-1, buildFlags(Hero.scanMonsters, Hero.scanPlayers, Hero.scanItems));
            collectItems(-1);
        }
    }

    public final String toString() {
        return "Đứng đánh";
    }
}
