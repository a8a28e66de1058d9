package game2;

import javax.microedition.rms.RecordStore;

/** Bytes kept on the device by name, one record store a name. */
public final class LocalStore {
    public static byte[] load(String name) {
        try {
            RecordStore store = lib.RecordStore.dpenRecordStore(name, false);
            try {
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(String name, byte[] data) {
        try {
            RecordStore store = lib.RecordStore.dpenRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
