/*
 * Holds an x,y pair and, as statics, the labels the screens show. Loading the class registers
 * number 59 with Static and then fills the labels. clears sets every label to null, and calling
 * cinitclone again restores them.
 */
package app.effect;

/**
 * A position, and the labels of the screens.
 */
public final class Point {
    static {
        Static.regClass(59);
        cinitclone();
    }

    public static String BACK_LABEL;
    public static String SELECT_LABEL;
    public static String LOADING;
    public static String acceptLabel;
    public static String[] DETAIL_LABELS;

    public int x;
    public int y;

    /**
     * Leaves both coordinates at 0, the int default.
     */
    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static void cinitclone() {
        BACK_LABEL = "Tr\u1edf v\u1ec1";
        SELECT_LABEL = "Ch\u1ecdn";
        LOADING = "\u0110ang t\u1ea3i...";
        acceptLabel = "OK";
        DETAIL_LABELS = new String[] {"T\u00ean", "C\u1ea5p"};
    }

    public static void clears() {
        BACK_LABEL = SELECT_LABEL = LOADING = acceptLabel = null;
        DETAIL_LABELS = null;
    }
}
