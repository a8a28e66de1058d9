package app.game2;

/** A point of the map, and the labels of the screens' buttons and texts. */
public final class Point extends Node {
    public static String confirmLabel = "OK";
    public static String okLabel = "Chọn";
    public static String cancelLabel = "Trở về";
    public static String waitLabel = "Xin chờ...";
    public static String[] detailLabels = {"Tên", "Cấp"};

    public Point() {
        // A point at the origin.
        this(0, 0);
    }

    public Point(int x, int y) {
        // Every Point has parent -1 and kind 0.
        super(x, y, -1);
    }
}
