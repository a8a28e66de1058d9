package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * The names to avoid: a new Lookup reads them from the record store "IDListdone" (record 1, UTF-8,
 * each name followed by "-", as the avoid-list screens save them).
 */
public final class Lookup {
    private static Vector names = new Vector();

    public Lookup() {
        Vector read = new Vector();
        try {
            RecordStore rs = RecordStore.openRecordStore("IDListdone", true);
            String text = rs.getNumRecords() > 0 ? new String(rs.getRecord(1), "UTF-8") : "";
            rs.closeRecordStore();
            for (int start = 0, end; (end = text.indexOf('-', start)) >= 0; start = end + 1) {
                if (end > start) {
                    read.addElement(text.substring(start, end));
                }
            }
        } catch (Exception e) {
            // no list
        }
        names = read;
    }

    public static boolean isPkName(String name) {
        return names.contains(name);
    }
}
