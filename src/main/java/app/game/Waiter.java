package app.game;

/**
 * The bots' waits for the server's replies, on ThreadGate's gates: a purchase and a combine wait
 * for the bag, the shop for its menu, a request for its reply.
 */
public final class Waiter {
    public static void resetState() {
        ThreadGate.resetAll();
    }

    /**
     * A purchase and a combine share the medium wait because both end when the bag arrives.
     */
    public static void waitBuy() {
        ThreadGate.waitMedium();
    }

    public static void waitShop() {
        ThreadGate.waitLong();
    }

    public static void waitCombine() {
        ThreadGate.waitMedium();
    }

    /** False when no reply came in 5 s. */
    public static boolean waitResponse() {
        return ThreadGate.waitMedium();
    }

    /** Asks for the bag again and waits for it. */
    public static void refresh() {
        // The flag is cleared before the request, so if a need for a refresh is flagged during the
        // wait, it stays set.
        Player.current().needsRefresh = false;
        Network.getInstance().refreshBag();
        ThreadGate.waitMedium();
    }
}
