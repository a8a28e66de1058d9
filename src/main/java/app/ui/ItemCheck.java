package app.ui;

/** Who may be fought. */
public final class ItemCheck {
    /** With PK on (pkn) every player but a friend. */
    public static boolean isEnemy(String name) {
        // Both must hold: with PK off nobody is an enemy, even someone who isn't a friend.
        return BotConfig.pkOn && !BotConfig.isFriend(name);
    }
}
