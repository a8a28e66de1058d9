package app.game;

import lib.RecordStore;

/**
 * Saved data blocks: the block K is the record store K, its first record the bytes.
 */
public final class Storage {
    /** The saved bytes, or null when there are none. */
    public static byte[] load(String key) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.cpenRecordStore(key, false);
            try {
                // Record ids start at 1. A missing store or record throws and ends in the catch,
                // which returns null.
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps the bytes as the block's first record; a failure keeps nothing. */
    public static void save(String key, byte[] data) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.cpenRecordStore(key, true);
            try {
                // The first add to an empty store gets id 1, and later saves overwrite that record
                // in place. A null data throws inside the try, so nothing is kept.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
