package app.ui;

/**
 * Fights the common monsters of the map where it starts, leaving items and other players be;
 * changing zone it goes five zones on.
 */
public final class ChildBot extends ActionBase {
    private final int map = MapState.mapId;

    public ChildBot() {
        resetAttackState();
        zoneIndex = MapState.zoneId;
    }

    protected void runBehavior() {
        if (isSelfDown()) {
            resetWorldStateLite();
        } else if (MapState.mapId != map) {
            autoAttackAt(map, -1, -1, -1);
        } else {
            runAutoAction(-1, buildFlags(true, false, false));
        }
    }

    public String toString() {
        return "\u0110\u00e1nh qu\u00e1i nh\u1ecf";
    }
}
