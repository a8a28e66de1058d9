/*
 * Fixed labels and messages the screens show, kept as changeable statics.
 */
package game2;

/** The client's fixed texts. */
public final class Texts {
    public static String selectLabel = "Chọn";
    public static String exitLabel = "Thoát";
    public static String waitMessage = "Đang tải...";
    public static String[] characterLabels = {"Nhân vật", "Cấp"};
}
