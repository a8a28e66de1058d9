package app.game;

/**
 * Saved settings: the setting K is the saved block "vj" + K (Storage), its value as text.
 */
public final class SettingStore {
    static {
        Static.regClass(16);
        cinitclone();
    }

    /** The saved text, or null when unset. */
    public static String getString(String key) {
        // Key "hp" is stored under the block name "vjhp".
        byte[] data = Storage.load("vj" + key);
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    public static void putString(String key, String value) {
        try {
            // No error is raised if the text cannot be saved.
            Storage.save("vj" + key, value.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
        }
    }

    /** The saved number, or -1 when unset or not a number. */
    public static int getIndex(String key) {
        String value = getString(key);
        try {
            // Whitespace around the number is ignored; " 12 " reads as 12.
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The saved number, or 0 when unset. */
    public static int getInt(String key) {
        // Unset gives 0, but saved text that is not a number still gives -1.
        return getString(key) == null ? 0 : getIndex(key);
    }

    public static void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
