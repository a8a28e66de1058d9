package app.game;

/**
 * The registry of an earlier class table; its ids no longer match Static's, so a call records
 * nothing.
 */
final class NHQuyet {
    /**
     * Any id is accepted and ignored.
     */
    static void regClass(int id) {
    }
}
