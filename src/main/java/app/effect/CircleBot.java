package app.effect;

/**
 * Hunts every monster of the map it was started in, going round the zones five at a time, and
 * neither dodges players nor picks anything up.
 */
public final class CircleBot extends AutoBot {
    static {
        Static.regClass(31);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    public CircleBot() {
        reset();
        targetMap = GameState.mapId;
        currentZone = GameState.zoneId;
    }

    protected final void tick() {
        if (isSelfDown()) {
            if (Player.loggedIn) {
                restartAndRefresh();
            }
            return;
        }
        if (GameState.mapId != targetMap) {
            travelTo(targetMap, currentZone, -1, -1);
            return;
        }
        autoAttack(-1, buildFlags(Player.huntNormal, Player.huntElite, Player.huntBoss));
    }

    public final String toString() {
        return "V\u00f2ng khu";
    }
}
