package app.ui;

import b.main.Screen;

public class CommandHandler {
    public static CommandHandler instance;
    // Next-map delay in milliseconds
    public static long xda;
    public static boolean paint;
    // Background color
    public static int BG;

    static {
        Static.regClass(56);
        cinitclone();
    }

    public static void cinitclone() {
        BG = 65535;
        instance = new CommandHandler();
    }

    /**
     * Letters before the first digit or space form the lowercased command. Digits starting at that
     * point form the amount, and the rest is ignored. "tdm1500" gives amount 1500. "tdm 1500"
     * stops at the space and gives 0. Overflowing digits also give 0.
     */
    public final boolean handleCommand(String cmd) {
        StringBuffer sb1 = new StringBuffer();
        StringBuffer digits = new StringBuffer();

        for (int i = 0; i < cmd.length(); i++) {
            char ch = cmd.charAt(i);
            if ((ch >= '0' && ch <= '9') || ch == ' ') {
                for (; i < cmd.length() && (ch = cmd.charAt(i)) >= '0' && ch <= '9'; i++) {
                    digits.append(ch);
                }
                cmd = sb1.toString().toLowerCase();
                int amount = 0;
                if (digits.length() > 0) {
                    try {
                        amount = Integer.parseInt(digits.toString());
                    } catch (Exception ignored) {
                    }
                }
                return this.commandHelper(cmd, amount);
            }
            sb1.append(ch);
        }

        cmd = sb1.toString().toLowerCase();
        return this.commandHelper(cmd, 0);
    }

    /**
     * Returns false for unknown commands so the caller can try other handlers.
     */
    private boolean commandHelper(String cmd, int amount) {
        if (cmd.equals("tdm")) {
            // Zero or no amount leaves xda unchanged and only shows a hint.
            if (amount <= 0) {
                GameUtil.showMessage("Nên để từ 1000ms đến 5000ms");
            } else {
                GameUtil.showMessage("Tốc độ nextmap: " + amount + "ms");
                xda = amount;
            }
            return true;
        } else if (cmd.equals("locdo")) {
            if (ItemFilter.enabled) {
                GameUtil.showMessage("Tắt lọc đồ");
            } else {
                GameUtil.showMessage("Bật lọc đồ");
            }
            ItemFilter.enabled = !ItemFilter.enabled;
            return true;
        } else if (cmd.equals("paint")) {
            if (paint) {
                GameUtil.showMessage("Bật hiện thông tin");
            } else {
                GameUtil.showMessage("Tắt hiện thông tin");
            }
            // InfoPanel draws its HUD lines only while this is false.
            paint = !paint;
            return true;
        } else if (cmd.equals("night")) {
            BG = 0;
            GameUtil.showMessage("Chế độ đêm");
            return true;
        } else if (cmd.equals("blue")) {
            BG = 65535;
            GameUtil.showMessage("Chế độ nền xanh");
            return true;
        } else if (cmd.equals("bg")) {
            if (Screen.clearBackground) {
                GameUtil.showMessage("Tắt xóa background");
            } else {
                GameUtil.showMessage("Bật xóa background");
            }
            Screen.clearBackground = !Screen.clearBackground;
            return true;
        } else {
            return false;
        }
    }

    public static void _cinitclone() {
        xda = 500L;
        paint = false;
    }

    public static void _clears() {
        xda = 0L;
        paint = false;
    }

    public static void clears() {
        instance = null;
        xda = 0L;
        paint = false;
        BG = 0;
    }
}
