package game2;

/** The pick-up filter, switched by the chat command locdo. */
public final class ItemFilter {
    public static boolean enabled;
}
