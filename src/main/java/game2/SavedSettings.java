/*
 * Keeps settings in the record store "settings", one "key=value" record per key. load caches the
 * keys in record order, so a key's place plus one is its record id. save writes over that record
 * or adds a new one, then drops the cache so the next lookup reads the store again.
 */
package game2;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

/** The client's saved settings: one record "key=value" per key, in the record store "settings". */
public final class SavedSettings {
    static {
        Static.regClass(16);
        cinitclone();
    }

    private static Vector keys;

    /** The key's place among the saved ones, or -1 when it is not saved. */
    public static int indexOfKey(String key) {
        load();
        return keys.indexOf(key);
    }

    public static void save(String key, String value) {
        try {
            RecordStore store = lib.RecordStore.dpenRecordStore("settings", true);
            byte[] data = (key + "=" + value).getBytes("UTF-8");
            int index = indexOfKey(key);
            if (index >= 0) {
                // Record ids start at 1 and the cached keys at 0; for example the third key saved
                // is record 3.
                store.setRecord(index + 1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
        keys = null;
    }

    private static void load() {
        if (keys != null) {
            return;
        }
        keys = new Vector();
        try {
            RecordStore store = lib.RecordStore.dpenRecordStore("settings", true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String line = new String(store.getRecord(i), "UTF-8");
                // A record without '=' throws here, which ends the loop with only the keys read so
                // far.
                keys.addElement(line.substring(0, line.indexOf('=')));
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void cinitclone() {
        keys = null;
    }

    public static void clears() {
        keys = null;
    }
}
