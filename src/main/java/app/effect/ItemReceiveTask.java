package app.effect;

/**
 * When dead, restarts and refreshes. Otherwise travels to map 0, zone 0 and idles there.
 */
public final class ItemReceiveTask extends AutoBot {
    static {
        Static.regClass(32);
        cinitclone();
    }

    /**
     * These fields are zeroed by _cinitclone, _clears and clears; tick never reads them.
     */
    private static int waitTicks;
    private static int retryCount;
    private static long lastTime;
    private static boolean received;
    private static boolean done;

    public static void _cinitclone() {
        waitTicks = 0;
        retryCount = 0;
        lastTime = 0L;
        received = false;
        done = false;
    }

    public static void cinitclone() {
        NHQuyet.regClass(34);
        _cinitclone();
    }

    public static void requestGift(int gift) {
        ActionSender.instance().sendRequest(gift);
    }

    @Override
    public final void reset() {
        super.reset();
    }

    @Override
    public final void tick() {
        if (isSelfDown()) {
            if (Player.loggedIn) {
                // The ready flag is raised only for the duration of the restart and refresh.
                ThreadSignals.ready = true;
                ActionSender.instance().sendRestart();
                GameState.refresh();
                ThreadSignals.ready = false;
            }
            return;
        }
        if (GameState.mapId == 0 && GameState.zoneId == 0) {
            if (!isSelfDown() && GameState.mapId == 0 && GameState.zoneId == 0) {
                return;
            }
        } else {
            travelTo(0, 0, -1, -1);
        }
    }

    @Override
    public final String toString() {
        return "Nhận đồ";
    }

    public static void _clears() {
        waitTicks = 0;
        retryCount = 0;
        lastTime = 0L;
        received = false;
        done = false;
    }

    public static void clears() {
        waitTicks = 0;
        retryCount = 0;
        lastTime = 0L;
        received = false;
        done = false;
    }
}
