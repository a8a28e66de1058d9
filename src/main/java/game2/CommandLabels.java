package game2;

/** The label of the command that accepts a text box. */
public final class CommandLabels {
    static {
        Static.regClass(59);
        cinitclone();
    }

    /**
     * Null between clears and the next cinitclone.
     */
    public static String okLabel;

    public static void cinitclone() {
        okLabel = "OK";
    }

    public static void clears() {
        okLabel = null;
    }
}
