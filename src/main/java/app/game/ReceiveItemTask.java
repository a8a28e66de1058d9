/*
 * Runs a cycle that, when the player is dead and ready, raises ThreadGate.stopFlag around sending
 * a recall and resetting combat. It idles while the mode and zone are both 0, and otherwise calls
 * handleAction(0, 0, -1, -1). Static state is zeroed at class load through cinitclone, and the
 * clears methods zero the same fields again.
 */
package app.game;

public final class ReceiveItemTask extends AutoPlayer {
    private static int pendingIndex;
    private static int pendingCount;
    private static long lastTime;
    private static boolean busy;
    private static boolean done;

    static {
        // Class loading registers id 32, then cinitclone registers 34 and zeros the counters,
        // timestamp and flags.
        Static.regClass(32);
        cinitclone();
    }

    public static void _cinitclone() {
        pendingIndex = 0;
        pendingCount = 0;
        lastTime = 0L;
        busy = false;
        done = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(34);
        _cinitclone();
    }

    public static void useItem(int id) {
        Network.getInstance().useItem(id);
    }

    public final void resetTarget() {
        super.resetTarget();
    }

    public final void runCycle() {
        if (AutoPlayer.isSelfDead()) {
            if (Player.ready) {
                // The flag stays raised only while the recall and the combat reset run.
                ThreadGate.stopFlag = true;
                Network.getInstance().sendRecall();
                Combat.resetCombat();
                ThreadGate.stopFlag = false;
                return;
            }
        } else if (Combat.mode == 0 && Combat.zoneId == 0) {
            if (!AutoPlayer.isSelfDead() && Combat.mode == 0 && Combat.zoneId == 0) {
                return;
            }
        } else {
            handleAction(0, 0, -1, -1);
        }
    }

    public final String toString() {
        return "Nh\u1eadn \u0111\u1ed3";
    }

    public static void _clears() {
        pendingIndex = 0;
        pendingCount = 0;
        lastTime = 0L;
        busy = false;
        done = false;
    }

    public static void clears() {
        pendingIndex = 0;
        pendingCount = 0;
        lastTime = 0L;
        busy = false;
        done = false;
    }
}
