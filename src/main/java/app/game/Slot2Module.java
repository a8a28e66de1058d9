package app.game;

/**
 * Entry 2 of the game's class table, a class this client does not hold; it has no statics to set.
 */
final class Slot2Module {
    /**
     * Both hooks do nothing: there is no static state here.
     */
    static void cinitclone() {
    }

    static void clears() {
    }
}
