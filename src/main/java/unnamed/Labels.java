/*
 * Keeps the screens' texts in static fields that load() fills from the language setting. The
 * static block runs load() once, when the class is first used, so a later language change shows
 * only after load() is called again. Texts that are the same in both languages are set the same
 * way on every load.
 */
package unnamed;

/**
 * The texts of the screens in the chosen language (0 Vietnamese, 1 English); an instance is a
 * point.
 */
public class Labels extends Point {
    public static int language;
    public static String okLabel;
    public static String selectLabel;
    public static String backLabel;
    public static String waitLabel;
    public static String languageTitle;
    public static String menuLabel;
    public static String chatLabel;
    public static String failLabel;
    public static String lostLabel;
    public static String[] languages = {"Tiếng Việt", "English"};
    public static String[] infoLabels;

    static {
        // language has no initializer and is still 0 here unless it was set earlier, so the first
        // load gives the Vietnamese texts.
        load();
    }

    public Labels() {
    }

    public Labels(int x, int y) {
        super(x, y, 0);
    }

    public static void load() {
        // Any value other than 0 gives the English texts.
        boolean vi = language == 0;
        okLabel = "OK";
        selectLabel = vi ? "Chọn" : "Select";
        backLabel = vi ? "Trở về" : "Back";
        waitLabel = vi ? "Đang tải..." : "Loading...";
        languageTitle = vi ? "Ngôn ngữ" : "Language";
        menuLabel = "Menu";
        chatLabel = "Chat";
        failLabel = vi ? "Không thể kết nối tới máy chủ " : "Cannot connect to the server ";
        lostLabel = vi ? "Mất kết nối" : "Connection lost";
        // Index 0 is the name label that the start screen puts before the account name.
        infoLabels = vi ? new String[] {"Tên", "Cấp"} : new String[] {"Name", "Level"};
    }
}
