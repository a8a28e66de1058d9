package app.ui;

/** Hunts the elite and leader monsters of the map, going from zone to zone. */
public final class HuntBot extends ActionBase {
    /**
     * Captured when the bot is made; leaving this map sends the hero back to it.
     */
    private final int map = MapState.mapId;

    public HuntBot() {
        resetAttackState();
        zoneIndex = MapState.zoneId;
    }

    protected void runBehavior() {
        if (isSelfDown()) {
            resetWorldStateLite();
        } else if (MapState.mapId != map) {
            // Unlike FarmBot, no zone or spot is pinned, so a zone change doesn't pull the hero
            // back.
            autoAttackAt(map, -1, -1, -1);
        } else {
            runAutoAction(-1, buildFlags(false, true, true));
            pickUpItems(-1);
        }
    }

    public String toString() {
        return "S\u0103n tinh anh";
    }
}
