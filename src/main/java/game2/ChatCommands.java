/*
 * Parses a typed chat command into a lowercase word and a trailing number, then toggles or sets
 * client-wide options, returning true when the word was recognised. The options live in static
 * fields here and in ItemFilter and GameCanvas, so all other code reads the same values. The
 * static block registers the class and creates the shared instance, and clears and the underscore
 * methods reset the fields to fixed values.
 */
package game2;

import game2.main.GameCanvas;

public class ChatCommands
{
    /**
     * Created by cinitclone when the class loads and set to null by clears.
     */
    public static ChatCommands instance;
    /**
     * Stored in milliseconds by the tdm command; it is 0 after class load, and _cinitclone sets it
     * to 500.
     */
    public static long nextMapDelay;
    public static boolean hideInfo;
    /**
     * Set to 0 by night and clears, and to 0xFFFF by blue and cinitclone.
     */
    public static int BG;
    
    public final boolean handleCommand(String input) {
        final StringBuffer command = new StringBuffer();
        final StringBuffer digits = new StringBuffer();
        char ch;
        // Split the input into the command word and the number that follows it
        for (int i = 0; i < input.length(); ++i) {
            // The first digit ends the word, so for "tdm1500" command is "tdm" and digits is
            // "1500"; anything after the digit run is dropped by the break.
            if ((ch = input.charAt(i)) >= '0' && ch <= '9' || ch == ' ') {
                while (i < input.length() && (ch = input.charAt(i)) >= '0' && ch <= '9') {
                    digits.append(ch);
                    ++i;
                }
                break;
            }
            command.append(ch);
        }
        // Only the word is lowercased, so "TDM1500" reaches the same branch as "tdm1500".
        input = command.toString().toLowerCase();
        int number = 0;
        // A digit run too long for an int, such as "99999999999", makes parseInt throw; the
        // exception is swallowed and number stays 0, which the tdm branch treats as no value.
        try {
            if (digits.length() > 0) {
                number = Integer.parseInt(digits.toString());
            }
        }
        catch (Exception ex) {}
        if (input.equals("tdm")) {
            // Zero or no number leaves nextMapDelay unchanged and shows a hint; a positive value is stored
            // in ms.
            if (number <= 0) {
                Commands.showMessage("N\u00ean \u0111\u1ec3 t\u1eeb 1000ms \u0111\u1ebfn 5000ms");
            }
            else {
                Commands.showMessage("T\u1ed1c \u0111\u1ed9 nextmap: " + number + "ms");
                ChatCommands.nextMapDelay = number;
            }
            return true;
        }
        if (input.equals("locdo")) {
            // The message is picked from the value before the flip below.
            if (ItemFilter.enabled) {
                Commands.showMessage("T\u1eaft l\u1ecdc \u0111\u1ed3");
            }
            else {
                Commands.showMessage("B\u1eadt l\u1ecdc \u0111\u1ed3");
            }
            ItemFilter.enabled = !ItemFilter.enabled;
            return true;
        }
        if (input.equals("paint")) {
            if (ChatCommands.hideInfo) {
                Commands.showMessage("B\u1eadt hi\u1ec7n th\u00f4ng tin");
            }
            else {
                Commands.showMessage("T\u1eaft hi\u1ec7n th\u00f4ng tin");
            }
            ChatCommands.hideInfo = !ChatCommands.hideInfo;
            return true;
        }
        if (input.equals("night")) {
            ChatCommands.BG = 0;
            Commands.showMessage("Ch\u1ebf \u0111\u1ed9 \u0111\u00eam");
            return true;
        }
        if (input.equals("blue")) {
            ChatCommands.BG = 0xFFFF;
            Commands.showMessage("Ch\u1ebf \u0111\u1ed9 n\u1ec1n xanh");
            return true;
        }
        if (input.equals("bg")) {
            if (GameCanvas.hideBackground) {
                Commands.showMessage("T\u1eaft x\u00f3a background");
            }
            else {
                Commands.showMessage("B\u1eadt x\u00f3a background");
            }
            GameCanvas.hideBackground = !GameCanvas.hideBackground;
            return true;
        }
        // Any other word, including an empty one, returns false without touching any option.
        return false;
    }
    
    public static void _cinitclone() {
        ChatCommands.nextMapDelay = 500L;
        ChatCommands.hideInfo = false;
    }
    
    /**
     * Zeroes nextMapDelay instead of restoring the 500 set by _cinitclone, and leaves instance and
     * BG as they are.
     */
    public static void _clears() {
        ChatCommands.nextMapDelay = 0L;
        ChatCommands.hideInfo = false;
    }
    
    /**
     * Full reset including instance, so cinitclone must run again before instance is used.
     */
    public static void clears() {
        ChatCommands.instance = null;
        ChatCommands.nextMapDelay = 0L;
        ChatCommands.hideInfo = false;
        ChatCommands.BG = 0;
    }
    
    /**
     * Does not call _cinitclone, so loading the class leaves nextMapDelay at 0 and hideInfo false.
     */
    public static void cinitclone() {
        ChatCommands.BG = 0xFFFF;
        ChatCommands.instance = new ChatCommands();
    }
    
    static {
        Static.regClass(56);
        cinitclone();
    }
}
