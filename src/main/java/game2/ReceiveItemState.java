package game2;

/**
 * Each call either respawns when self is dead and connected, or hands off through travel(0, 0,
 * ...) while the map or zone is not 0.
 */
public final class ReceiveItemState extends AutoBotBase {
    private static int count = 0;
    private static int slot = 0;
    private static long lastTime = 0;
    private static boolean received = false;
    private static boolean done = false;

    static {
        // Registers class 32, then cinitclone registers 34 and zeroes the static fields.
        Static.regClass(32);
        cinitclone();
    }

    public static void _cinitclone() {
        count = 0;
        slot = 0;
        lastTime = 0;
        received = false;
        done = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(34);
        _cinitclone();
    }

    public static void notifyServer(int i) {
        Client.getInstance().requestGift(i);
    }

    public final void reset() {
        super.reset();
    }

    public final void runStep() {
        if (AutoBotBase.isSelfDead()) {
            if (Inventory.connected) {
                // flagA is set only while the respawn and the wait for the map run.
                SyncGate.flagA = true;
                Client.getInstance().respawn();
                KeyState.waitForLoad();
                SyncGate.flagA = false;
            }
        } else {
            if (!(KeyState.mapId == 0 &&
                    KeyState.zoneId == 0)) {
                travel(0, 0, -1, -1);
                return;
            }
            if (!AutoBotBase.isSelfDead() && KeyState.mapId == 0 && KeyState.zoneId == 0) {
                return;
            }
        }
    }

    public final String toString() {
        return "Nhận đồ";
    }

    public static void _clears() {
        count = 0;
        slot = 0;
        lastTime = 0;
        received = false;
        done = false;
    }

    public static void clears() {
        count = 0;
        slot = 0;
        lastTime = 0;
        received = false;
        done = false;
    }
}
