package app.effect;

/**
 * The height of the top bar of the touch layout, under which the info lines start.
 */
public final class Layout {
    static {
        Static.regClass(5);
        cinitclone();
    }

    /**
     * Zero until it is set. clears() resets it to zero as well.
     */
    public static int topOffset;

    public static void cinitclone() {
        topOffset = 0;
    }

    public static void clears() {
        topOffset = 0;
    }
}
