/*
 * Parses short typed commands made of a lowercase word and an optional trailing number, and
 * applies them to shared static settings: next-map delay, item filter, info display, background
 * color and background clearing. handleCommand splits the text and runCommand matches the word,
 * showing a message for each change. The static block creates the singleton and sets the
 * background color, and _cinitclone, _clears and clears reset the fields to their start or empty
 * values.
 */
package app.ui;

import b.main.Screen;

public class CommandHandler {
    public static CommandHandler instance;
    // Next-map delay in milliseconds
    public static long nextMapDelay;
    public static boolean hideInfo;
    // Background color
    public static int backgroundColor;

    static {
        Static.regClass(56);
        cinitclone();
    }

    public static void cinitclone() {
        backgroundColor = 65535;
        instance = new CommandHandler();
    }

    /**
     * Scans up to the first digit or space. The letters before it are the command word and any
     * digits directly after it are the amount, so "tdm2000" gives ("tdm", 2000). At a space the
     * inner loop stops at once, so "tdm 2000" gives amount 0. Text after the digits is ignored,
     * and a number too large for int fails to parse and stays 0.
     */
    public final boolean handleCommand(String cmd) {
        StringBuffer word = new StringBuffer();
        StringBuffer digits = new StringBuffer();

        for (int i = 0; i < cmd.length(); i++) {
            char ch = cmd.charAt(i);
            if ((ch >= '0' && ch <= '9') || ch == ' ') {
                for (; i < cmd.length() && (ch = cmd.charAt(i)) >= '0' && ch <= '9'; i++) {
                    digits.append(ch);
                }
                cmd = word.toString().toLowerCase();
                int amount = 0;
                if (digits.length() > 0) {
                    try {
                        amount = Integer.parseInt(digits.toString());
                    } catch (Exception ignored) {
                    }
                }
                return this.runCommand(cmd, amount);
            }
            word.append(ch);
        }

        // No digit or space was found, so the whole text is the word, e.g. "locdo"; an empty input
        // matches nothing.
        cmd = word.toString().toLowerCase();
        return this.runCommand(cmd, 0);
    }

    /**
     * Returns true when the word matched one of the six commands and false otherwise. Each toggle
     * picks its message from the state before flipping it.
     */
    private boolean runCommand(String cmd, int amount) {
        if (cmd.equals("tdm")) {
            // Zero or no amount leaves nextMapDelay unchanged and only shows a hint.
            if (amount <= 0) {
                GameUtil.showMessage("Nên để từ 1000ms đến 5000ms");
            } else {
                GameUtil.showMessage("Tốc độ nextmap: " + amount + "ms");
                nextMapDelay = amount;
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
            if (hideInfo) {
                GameUtil.showMessage("Bật hiện thông tin");
            } else {
                GameUtil.showMessage("Tắt hiện thông tin");
            }
            hideInfo = !hideInfo;
            return true;
        } else if (cmd.equals("night")) {
            backgroundColor = 0;
            GameUtil.showMessage("Chế độ đêm");
            return true;
        } else if (cmd.equals("blue")) {
            backgroundColor = 65535;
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

    /**
     * Sets the 500 ms start delay, which the static block leaves unset.
     */
    public static void _cinitclone() {
        nextMapDelay = 500L;
        hideInfo = false;
    }

    public static void _clears() {
        nextMapDelay = 0L;
        hideInfo = false;
    }

    public static void clears() {
        instance = null;
        nextMapDelay = 0L;
        hideInfo = false;
        backgroundColor = 0;
    }
}
