/*
 * Keeps one byte array for each name in the device's record store, always as the first record of a
 * store named for it: load returns it or null, and save overwrites it or adds it when the store is
 * empty.
 */
package app.game2;

import lib.RecordStore;

/** Byte records by name: one record store a name, its first record. */
public final class RecordStore2 {
    static {
        Static.regClass(16);
        cinitclone();
    }

    /** The bytes saved under the name, or null. */
    public static byte[] load(String name) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.fpenRecordStore(name, false);
            try {
                // A store's first added record gets id 1.
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // Any failure gives null, including a missing store, since create is false here.
            return null;
        }
    }

    public static void save(String name, byte[] bytes) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.fpenRecordStore(name, true);
            try {
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, bytes, 0, bytes.length);
                } else {
                    store.addRecord(bytes, 0, bytes.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell that the save did not happen.
            System.out.println("RMS " + name + ": " + e);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
