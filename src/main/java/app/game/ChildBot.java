package app.game;

/**
 * A group member's bot: goes to the leader's map and zone and fights the leader's monster kind
 * there; waits while the leader says so.
 */
public final class ChildBot extends AutoPlayer {
    public static long waitStart;
    public static boolean waiting;
    public int targetId;

    public final void prepare() {
        targetHere();
        targetId = -1;
    }

    public final void setTarget(int map, int monsterKind) {
        targetIndex = map;
        targetId = monsterKind;
    }

    protected final void runCycle() {
        // A wait lasts at most 60 s from waitStart, even while waiting stays true. It is checked
        // before death, so a dead member waits too.
        if (waiting && System.currentTimeMillis() - waitStart < 60000L) {
            sleep(500L);
        } else if (isSelfDead()) {
            restartMap();
        } else if (Combat.mapId == targetIndex && Combat.zoneId == zoneIndex) {
            runAutoAction(targetId, buildFlags(Player.attackA, Player.attackB, Player.attackC));
            collectDrops(-1);
        } else {
            handleAction(targetIndex, zoneIndex, -1, -1);
        }
    }

    public String toString() {
        return "Theo nhóm";
    }
}
