package app.game2;

/**
 * The registry of an earlier class table. Its numbers no longer match Static's switch, so a call
 * records nothing.
 */
final class NHQuyet {
    /**
     * The id is ignored; a call has no effect at all.
     */
    static void regClass(int id) {
    }
}
