/*
 * Each key's int is kept as four big-endian bytes in record 1 of that key's store. putInt only
 * fills the unsaved table. getInt looks there first and then at the store. save writes each
 * buffered int through write and takes it off the table. Failures are swallowed: reads give -1 or
 * null, and writes print a line.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * Settings in the device's record stores, one store a key with one record. Ints wait in memory
 * until save; byte data is written at once.
 */
public final class Prefs {
    /**
     * Keyed by store name; an entry here shadows whatever the store holds until save writes it
     * out.
     */
    private static final Hashtable unsaved = new Hashtable();

    /** The int under the key, or -1 when there is none. */
    public static int getInt(String key) {
        Integer value = (Integer) unsaved.get(key);
        if (value != null) {
            return value.intValue();
        }
        byte[] data = read(key);
        try {
            // A record shorter than four bytes throws and also yields -1, so a stored -1, a
            // missing key and an unreadable record all look the same.
            return data == null ? -1 : new DataInputStream(new ByteArrayInputStream(data)).readInt();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void putInt(String key, int value) {
        unsaved.put(key, new Integer(value));
    }

    public static void save() {
        Enumeration keys = unsaved.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                new DataOutputStream(bytes).writeInt(((Integer) unsaved.get(key)).intValue());
            } catch (Exception e) {
                // An int that fails to serialise stays in unsaved and is tried again on the next
                // save.
                continue;
            }
            write(key, bytes.toByteArray());
            unsaved.remove(key);
        }
    }

    /** The bytes under the key, or null. */
    public static byte[] read(String key) {
        try {
            // With false a missing store throws instead of being created, and the catch turns that
            // into null.
            RecordStore rs = RecordStore.openRecordStore(key, false);
            try {
                // Only record id 1 is read; a store with no records gives null.
                return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(String key, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(key, true);
            // The first write adds the record, which is id 1 in a fresh store; later writes
            // overwrite that same record.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            // The caller is not told of a failure; the old record, if any, stays.
            System.out.println("Prefs " + key + ": " + e);
        }
    }
}
