package app.ui;

/** Whole-number settings kept in the record stores; -1 for one never saved. */
public final class Preferences {
    public static int getInt(String key) {
        byte[] data = Storage.read(key);
        // Missing data and data shorter than four bytes both give -1, so a saved -1 looks the same
        // as an unsaved value.
        if (data == null || data.length < 4) {
            return -1;
        }
        // Big-endian. The 0xff masks stop sign extension: bytes 00 00 01 2C give 300.
        return (data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | data[3] & 0xff;
    }

    public static void setInt(String key, int value) {
        Storage.write(key, new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }
}
