package app.game;

/**
 * Hunts on a map and zone given by the group leader ("pkm m z"): fights monsters and players
 * there, and picks up the drops.
 */
public final class HuntBot extends AutoPlayer {
    public HuntBot(int map, int zone) {
        resetTarget();
        targetIndex = map;
        zoneIndex = zone;
    }

    protected final void runCycle() {
        if (isSelfDead()) {
            restartMap();
        } else if (Combat.mapId == targetIndex) {
            // Always attacks, unlike FarmBot; the other two attack settings follow the hero.
            runAutoAction(-1, buildFlags(true, Player.attackB, Player.attackC));
            collectDrops(-1);
        } else {
            // Off the given map, it travels to the given map and zone.
            handleAction(targetIndex, zoneIndex, -1, -1);
        }
    }

    public String toString() {
        return "Săn theo nhóm";
    }
}
