/*
 * Splits a typed chat line into a lowercase word and an optional number, then acts on six known
 * words. They set nextMapDelay, flip ItemFilter.enabled, hideInfo or GameCanvas.showBackground, or
 * pick backgroundColor 0 or 65535. Each known word shows a status line through Actions.showMessage
 * and returns true, and any other word returns false. The static fields are shared state that
 * other classes read: InfoOverlay.drawModInfo checks hideInfo. The static block registers the
 * class with Static and builds the instance, while _cinitclone, _clears and clears set the fields
 * back.
 */
package unnamed;

import main.GameCanvas;

public class ChatCommands {
    public static ChatCommands instance;
    public static long nextMapDelay;
    public static boolean hideInfo;
    public static int backgroundColor;

    static {
        Static.regClass(56);
        cinitclone();
    }

    public static void cinitclone() {
        backgroundColor = 65535;
        instance = new ChatCommands();
    }

    /**
     * Example: "tdm 2000" gives word "tdm" and number 2000; "TDM2000" gives the same after
     * lowercasing; "tdm" alone leaves number at 0.
     */
    public final boolean handleCommand(String input) {
        int number = 0;
        StringBuffer cmd = new StringBuffer();
        StringBuffer nums = new StringBuffer();

        // letters form the command; the first digit or space ends it and digits from there, past the space, form the number
        for (int c = 0; c < input.length(); ++c) {
            char ch;
            if (((ch = input.charAt(c)) < '0' || ch > '9') && ch != ' ') {
                cmd.append(ch);
            } else {
                if (ch == ' ') {
                    // Only one space is skipped, so "tdm  5" reads no digits and number stays 0.
                    ++c;
                }
                while (c < input.length() && (ch = input.charAt(c)) >= '0' && ch <= '9') {
                    nums.append(ch);
                    ++c;
                }
                // Anything after the digits, or after a space with no digits, is dropped, so "tdm
                // 5x" yields 5.
                break;
            }
        }

        input = cmd.toString().toLowerCase();
        if (nums.length() > 0) {
            // Overflowing digits leave number at 0.
            try {
                number = Integer.parseInt(nums.toString());
            } catch (Exception ignored) {}
        }

        if (input.equals("tdm")) {
            // A number of zero only shows the hint and keeps the previous nextMapDelay.
            if (number <= 0) {
                Actions.showMessage("Nên để từ 1000ms đến 5000ms");
            } else {
                Actions.showMessage(new StringBuilder("Tốc độ nextmap: ").append(number).append("ms").toString());
                nextMapDelay = number;
            }
            return true;
        } else if (input.equals("locdo")) {
            // As with paint, the message is chosen from the value before the flip.
            if (ItemFilter.enabled) {
                Actions.showMessage("Tắt lọc đồ");
            } else {
                Actions.showMessage("Bật lọc đồ");
            }
            ItemFilter.enabled = !ItemFilter.enabled;
            return true;
        } else if (input.equals("paint")) {
            // The message names the state the toggle is about to enter.
            if (hideInfo) {
                Actions.showMessage("Bật hiện thông tin");
            } else {
                Actions.showMessage("Tắt hiện thông tin");
            }
            hideInfo = !hideInfo;
            return true;
        } else if (input.equals("night")) {
            // night and blue are not a toggle: each writes a fixed value, and repeating one only
            // shows its message again.
            backgroundColor = 0;
            Actions.showMessage("Chế độ đêm");
            return true;
        } else if (input.equals("blue")) {
            backgroundColor = 65535;
            Actions.showMessage("Chế độ nền xanh");
            return true;
        } else if (input.equals("bg")) {
            if (GameCanvas.showBackground) {
                Actions.showMessage("Tắt xóa background");
            } else {
                Actions.showMessage("Bật xóa background");
            }
            GameCanvas.showBackground = !GameCanvas.showBackground;
            return true;
        } else {
            // Unknown words return false, including the empty word from input that starts with a
            // digit, such as "123".
            return false;
        }
    }

    /**
     * Sets nextMapDelay to 500, a value in ms as the tdm message shows, and clears hideInfo;
     * instance and backgroundColor are left alone.
     */
    public static void _cinitclone() {
        nextMapDelay = 500L;
        hideInfo = false;
    }

    /**
     * Zeroes the same two fields; clears below also drops instance and resets backgroundColor.
     */
    public static void _clears() {
        nextMapDelay = 0L;
        hideInfo = false;
    }

    public static void clears() {
        instance = null;
        nextMapDelay = 0L;
        hideInfo = false;
        // This leaves backgroundColor at 0, while cinitclone sets it to 65535.
        backgroundColor = 0;
    }
}
