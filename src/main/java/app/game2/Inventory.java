package app.game2;

/**
 * A class of the game's class table that this client does not hold; it has no statics to set.
 */
final class Inventory {
    /**
     * Empty, so the class table can call it like any other class.
     */
    static void cinitclone() {
    }

    static void clears() {
    }
}
