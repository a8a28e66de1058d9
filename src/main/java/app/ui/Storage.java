package app.ui;

import javax.microedition.rms.RecordStore;

/** Named byte blocks kept in the record stores, one store a name. */
public final class Storage {
    /** The bytes kept under the name, null when none are. */
    public static byte[] read(String name) {
        try {
            // Opened without creating, so a missing name throws and comes back as null.
            RecordStore rs = lib.RecordStore.bpenRecordStore(name, false);
            try {
                // A store holds one block, always in record 1.
                return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(String name, byte[] data) {
        try {
            // Created on the first write, which adds record 1. Later writes overwrite that record.
            // Any failure, null data included, leaves the old bytes as they were.
            RecordStore rs = lib.RecordStore.bpenRecordStore(name, true);
            try {
                if (rs.getNumRecords() == 0) {
                    rs.addRecord(data, 0, data.length);
                } else {
                    rs.setRecord(1, data, 0, data.length);
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            // not kept
        }
    }
}
