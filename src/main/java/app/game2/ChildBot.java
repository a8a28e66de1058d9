package app.game2;

/**
 * Fights every monster of the zone it was started in and picks nothing up; when the zone is
 * empty it moves five zones on.
 */
public final class ChildBot extends AutoPlayer {
    static {
        Static.regClass(31);
        cinitclone();
    }

    private final int mapId;

    public ChildBot() {
        reset();
        mapId = MapState.mapId;
        targetZone = MapState.zoneId;
    }

    protected final void update() {
        if (isHeroDown()) {
            restartGame();
        } else if (MapState.mapId == mapId && MapState.zoneId == targetZone) {
            runAutoCombat(-1, buildFlags(Hero.scanMonsters, Hero.scanPlayers, Hero.scanItems));
        } else {
            travelTo(mapId, targetZone, -1, -1);
        }
    }

    public final String toString() {
        return "Đánh quái khu";
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
