package app.game;

/**
 * Entry 7 of the game's class table, a class this client does not hold; it has no statics to set.
 */
final class Slot7Module {
    /**
     * Empty because the class has no statics to set up.
     */
    static void cinitclone() {
    }

    /**
     * Empty because there are no statics to wipe on exit.
     */
    static void clears() {
    }
}
