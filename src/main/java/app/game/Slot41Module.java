package app.game;

/**
 * Entry 41 of the game's class table, a class this client does not hold; it has no statics to set.
 */
final class Slot41Module {
    /**
     * Both hooks do nothing: there is no static state here.
     */
    static void cinitclone() {
    }

    static void clears() {
    }
}
