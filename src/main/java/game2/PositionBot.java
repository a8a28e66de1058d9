package game2;

/** Holds the spot where it was started: walks back to it and fights what comes in reach. */
public final class PositionBot extends AutoBotBase {
    public PositionBot() {
        resetState();
        target = KeyState.mapId;
        zoneIndex = KeyState.zone;
        lastPlayerX = Player.myPlayer().x;
        lastPlayerY = Player.myPlayer().y;
    }

    protected final void runBehavior() {
        if (isSelfAvailable()) {
            restartCycle();
            return;
        }
        travel(target, zoneIndex, lastPlayerX, lastPlayerY);
        Monster near = findMonsterAt(lastPlayerX, lastPlayerY);
        Player.myPlayer().targetMonster = near;
        updateBehavior(near != null ? near.templateId : -1, buildFlags(Player.attackNormal, Player.attackElite, Player.attackBoss));
    }

    public final String toString() {
        return "Đứng điểm";
    }
}
