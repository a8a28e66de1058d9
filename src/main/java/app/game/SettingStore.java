package app.game;

import javax.microedition.rms.RecordStoreException;

import lib.RecordStore;

/**
 * Saved settings: the setting K is the record store "vj" + K, its first record the value as text.
 */
public final class SettingStore {
    static {
        Static.regClass(16);
        cinitclone();
    }

    /** The saved text, or null when unset. */
    public static String getString(String key) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.cpenRecordStore("vj" + key, false);
            try {
                byte[] data = store.getRecord(1);
                return data == null ? "" : new String(data, "UTF-8");
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void putString(String key, String value) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.cpenRecordStore("vj" + key, true);
            try {
                byte[] data = value.getBytes("UTF-8");
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
        } catch (java.io.IOException e) {
        }
    }

    /** The saved number, or -1 when unset or not a number. */
    public static int getIndex(String key) {
        String value = getString(key);
        try {
            return value == null ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The saved number, or 0 when unset. */
    public static int getInt(String key) {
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
