package app.effect;

import app.effect.main.GameCanvas;

public class CommandHandler {

    // Singleton instance
    public static CommandHandler instance;

    // Tốc độ nextmap (ms)
    public static long nextMapDelay;
    // Khi bật thì ẩn thông tin mod trên màn hình
    public static boolean hideInfo = false;
    // Màu nền
    public static int BG;

    public static void cinitclone() {
        BG = 0xFFFF;
        instance = new CommandHandler();
        _cinitclone();
    }

    /**
     * Handle special mod commands
     * @return true if command handled, false otherwise
     */
    public final boolean handleCommand(String msg) {
        // Letters are read up to the first digit or space. After that, spaces are skipped and one
        // run of digits is read, and anything after it is ignored. For example, "TDM 2000" gives
        // "tdm" and 2000, and "locdo" gives no number.
        int number = 0;
        // Tách phần chữ và số
        StringBuffer letters = new StringBuffer();
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);

            if (c >= '0' && c <= '9' || c == ' ') {
                // Gặp số hoặc dấu cách: bỏ qua dấu cách, đọc phần số rồi thoát vòng lặp
                while (i < msg.length() && msg.charAt(i) == ' ') {
                    i++;
                }
                for (; i < msg.length() && ((c = msg.charAt(i)) >= '0' && c <= '9'); i++) {
                    digits.append(c);
                }
                break;
            }

            // Nếu không phải số thì nối vào phần đầu
            letters.append(c);
        }
        msg = letters.toString().toLowerCase();

        if (digits.length() > 0) {
            try {
                // Digits beyond the int range make parseInt throw, leaving number at 0, so "tdm"
                // then only shows the hint.
                number = Integer.parseInt(digits.toString());
            } catch (Exception e) {
                // Không parse được số → giữ mặc định
            }
        }
        if (msg.equals("tdm")) {
            if (number <= 0) {
                GameCore.showMessage("Nên để từ 1000ms đến 5000ms");
            } else {
                GameCore.showMessage("Tốc độ nextmap: " + number + "ms");
                nextMapDelay = number;
            }
            return true;
        }
        if (msg.equals("locdo")) {
            if (FilterState.enabled) {
                GameCore.showMessage("Tắt lọc đồ");
            } else {
                GameCore.showMessage("Bật lọc đồ");
            }
            FilterState.enabled = !FilterState.enabled;
            return true;
        }
        if (msg.equals("paint")) {
            // hideInfo set to true hides the info overlay. The message describes the state after this
            // toggle.
            if (hideInfo) {
                GameCore.showMessage("Bật hiện thông tin");
            } else {
                GameCore.showMessage("Tắt hiện thông tin");
            }
            hideInfo = !hideInfo;
            return true;
        }
        if (msg.equals("night")) {
            BG = 0x0000;
            GameCore.showMessage("Chế độ đêm");
            return true;
        }
        if (msg.equals("blue")) {
            BG = 0xFFFF;
            GameCore.showMessage("Chế độ nền xanh");
            return true;
        }
        if (msg.equals("bg")) {
            if (GameCanvas.hideBackground) {
                GameCore.showMessage("Tắt xóa background");
            } else {
                GameCore.showMessage("Bật xóa background");
            }
            GameCanvas.hideBackground = !GameCanvas.hideBackground;
            return true;
        }
        return false; // not handled
    }

    public static void _clears() {
        nextMapDelay = 0;
        hideInfo = false;
    }

    public static void _cinitclone() {
        // Default value for nextMapDelay is 500.
        nextMapDelay = 500;
        hideInfo = false;
    }

    public static void clears() {
        instance = null;

        _clears();

        BG = 0;
    }

    static {
        Static.regClass(56);
        cinitclone();
    }

}
