package game2;

/**
 * Trains a young hero where it stands: it hunts the kinds of monster chosen in the mod menu,
 * picks nothing up, and changes zone by blocks of five.
 */
public final class ChildBot extends AutoBotBase {
    public ChildBot() {
        reset();
        // The map and zone at the moment the bot starts. The bot travels back there when it is
        // elsewhere.
        target = KeyState.mapId;
        zoneIndex = KeyState.zoneId;
    }

    protected final void runStep() {
        if (isSelfDead()) {
            // A dead hero restarts the cycle before any travel.
            restartCycle();
        } else if (KeyState.mapId != target) {
            travel(target, zoneIndex, -1, -1);
        } else {
            updateBehavior(-1, buildFlags(Player.attackNormal, Player.attackElite, Player.attackBoss));
        }
    }

    public final String toString() {
        return "Luyện trẻ";
    }
}
