package app.effect;

/**
 * Class 65 of the game's class table, which this client does not hold; it has no statics to set.
 */
final class Module65 {
    /**
     * Empty; there is nothing to set for this class.
     */
    static void cinitclone() {
    }

    /**
     * Empty; there is nothing to reset for this class.
     */
    static void clears() {
    }
}
