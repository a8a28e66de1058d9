package app.game2;

/** Whole-number settings kept in the record stores. */
public final class Storage {
    private Storage() {
    }

    /** The saved number, or -1 when none is saved. */
    public static int readInt(String name) {
        byte[] bytes = RecordStore2.load(name);
        if (bytes == null || bytes.length < 4) {
            return -1;
        }
        return (bytes[0] & 255) << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8 | bytes[3] & 255;
    }

    public static void writeInt(String name, int value) {
        RecordStore2.save(name, new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }
}
