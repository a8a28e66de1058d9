package app.effect;

/**
 * Class 50 of the game's class table, which this client does not hold; it has no statics to set.
 */
final class PlayerFilter {
    /**
     * Empty, as the class has no statics; clears below is empty too.
     */
    static void cinitclone() {
    }

    static void clears() {
    }
}
