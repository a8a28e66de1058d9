package game2;

/** Holds the spot where it was started: walks back to it and fights what comes in reach. */
public final class PositionBot extends AutoBotBase {
    /** Where it was started: lastPlayerX/Y follow each monster walked to, the spot stays. */
    private final int spotX = Player.myPlayer().x;
    private final int spotY = Player.myPlayer().y;

    public PositionBot() {
        reset();
        target = KeyState.mapId;
        zoneIndex = KeyState.zoneId;
        lastPlayerX = Player.myPlayer().x;
        lastPlayerY = Player.myPlayer().y;
    }

    protected final void runStep() {
        if (isSelfDead()) {
            restartCycle();
            return;
        }
        travel(target, zoneIndex, lastPlayerX, lastPlayerY);
        // Looks at the last spot walked to, not the fixed spot; null leaves the hero with no
        // target.
        Monster near = findMonsterAt(lastPlayerX, lastPlayerY);
        Player.myPlayer().targetMonster = near;
        // Targets only within 150 of the spot.
        Settings.huntCenterX = spotX;
        Settings.huntCenterY = spotY;
        Settings.huntRadius = 150;
        updateBehavior(near != null ? near.templateId : -1, buildFlags(Player.attackNormal, Player.attackElite, Player.attackBoss));
        // Put back to -1, its resting value, so the 150 radius holds only inside this step.
        Settings.huntRadius = -1;
    }

    public final String toString() {
        return "Đứng điểm";
    }
}
