package app.game2;

/** Hunts the elites and leaders of the map it was started on, zone after zone. */
public final class HuntBot extends AutoPlayer {
    private final int mapId;

    public HuntBot() {
        reset();
        // The map at construction is the one it hunts; leaving it makes update travel back.
        mapId = MapState.mapId;
        targetZone = MapState.zoneId;
    }

    protected final void update() {
        if (isHeroDown()) {
            restartZone();
        } else if (MapState.mapId != mapId) {
            travelTo(mapId, -1, -1, -1);
        } else {
            // Follows whichever zone the hero is in now, so a zone change does not pull it back.
            targetZone = MapState.zoneId;
            runAutoCombat(-1, buildFlags(false, true, true));
            collectItems(-1);
        }
    }

    public final String toString() {
        return "Săn tinh anh";
    }
}
