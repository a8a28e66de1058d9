package game2;

/** The client's name for the geometry helpers (MathUtil). */
public final class Geometry extends MathUtil {
    static {
        Static.regClass(9);
        cinitclone();
    }

    /**
     * Nothing to set; the helpers come from MathUtil.
     */
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
