package app.game;

/**
 * ThreadGate's gates under another name, and the wait for the bag after a purchase.
 */
public final class AutoFlags extends ThreadGate {
    /** Waits until the bag comes back (at most 5 s). */
    public static void update() {
        // The 5 s limit comes from ThreadGate's medium wait, and the calling thread blocks until
        // then.
        waitMedium();
    }
}
