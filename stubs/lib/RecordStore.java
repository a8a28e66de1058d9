/*
 * Stand-in for the lib runtime the game was built on (not to be had). The runtime keeps one copy
 * of the game per instance letter (b, c, d, e, f) and names its record store calls after it; each
 * call opens or deletes the MIDP record store of that name, prefixed with the letter so that the
 * variants keep their stores apart. A delete closes the store first: a caller whose read or save
 * failed leaves the store open, and then deletes it.
 */
package lib;

import javax.microedition.rms.RecordStoreException;

public final class RecordStore {
    private RecordStore() {
    }

    private static javax.microedition.rms.RecordStore open(char letter, String name, boolean create)
            throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(letter + name, create);
    }

    private static void delete(char letter, String name) throws RecordStoreException {
        open(letter, name, false).closeRecordStore();
        javax.microedition.rms.RecordStore.deleteRecordStore(letter + name);
    }

    public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return open('b', name, create);
    }

    public static javax.microedition.rms.RecordStore cpenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return open('c', name, create);
    }

    public static javax.microedition.rms.RecordStore dpenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return open('d', name, create);
    }

    public static javax.microedition.rms.RecordStore epenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return open('e', name, create);
    }

    public static javax.microedition.rms.RecordStore fpenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return open('f', name, create);
    }

    public static void beleteRecordStore(String name) throws RecordStoreException {
        delete('b', name);
    }

    public static void celeteRecordStore(String name) throws RecordStoreException {
        delete('c', name);
    }

    public static void deleteRecordStore(String name) throws RecordStoreException {
        delete('d', name);
    }

    public static void eeleteRecordStore(String name) throws RecordStoreException {
        delete('e', name);
    }

    public static void feleteRecordStore(String name) throws RecordStoreException {
        delete('f', name);
    }
}
