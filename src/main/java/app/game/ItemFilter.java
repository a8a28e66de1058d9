package app.game;

/**
 * The pick-up filter, switched by "locdo": while it is on, the bots pick up only items that can be used.
 */
public final class ItemFilter {
    /**
     * Off by default, and one setting shared by every bot.
     */
    public static boolean enabled;
}
