package app.ui;

/** The pick-up filter (chat command locdo). */
public final class ItemFilter {
    /**
     * Off unless the chat command turns it on.
     */
    public static boolean enabled;
}
