package game2;

/**
 * Class 4 of the game's class table, which this client does not hold; it has no statics to set.
 */
final class GameDataAl {
    /**
     * No static block registers this class with Static.regClass.
     */
    static void cinitclone() {
    }

    static void clears() {
    }
}
