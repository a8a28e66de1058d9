package app.effect;

/**
 * The pick-up filter, switched by the "locdo" command.
 */
public final class FilterState {
    static {
        Static.regClass(52);
        cinitclone();
    }

    public static boolean enabled;

    public static void cinitclone() {
        enabled = false;
    }

    public static void clears() {
        enabled = false;
    }
}
