package app.effect;

import lib.RecordStore;

/**
 * Saved settings: each key is a record store whose first record holds its value.
 */
public final class SettingsStore {
    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    /** The saved value of key, or -1 when none is saved. */
    public static int find(String key) {
        try {
            javax.microedition.rms.RecordStore rs = RecordStore.epenRecordStore(key, false);
            try {
                byte[] data = rs.getRecord(1);
                // Only the first byte counts, read unsigned, so values run 0 to 255. A missing
                // store, a missing record or an empty record throws and gives -1.
                return data[0] & 0xFF;
            } finally {
                // The store is closed even when the read fails.
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    public static void save(String key, int value) {
        try {
            javax.microedition.rms.RecordStore rs = RecordStore.epenRecordStore(key, true);
            // Only the low 8 bits are kept: 300 reads back as 44, and -1 reads back as 255.
            byte[] data = new byte[] {(byte) value};
            // Record 1 is overwritten when the store has one, so the value never grows into more
            // records.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, 1);
            } else {
                rs.addRecord(data, 0, 1);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            GameCore.showMessage(e.toString());
        }
    }
}
