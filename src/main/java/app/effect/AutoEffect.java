package app.effect;

/**
 * Class 47 of the game's class table, which this client does not hold; it has no statics to set.
 */
final class AutoEffect {
    static void cinitclone() {
    }

    static void clears() {
    }
}
