/*
 * Registers itself when the class loads, then runs _cinitclone to build seven parallel int arrays
 * of seven entries each, indexed by the same position. Index 0 holds 0 or -1 in every array.
 */
package unnamed;

public final class LookupTables extends BaseState {

    static {
        Static.regClass(22);
        cinitclone();
    }

    // The tables are built here but never stored anywhere.
    public static void _cinitclone() {
        int[] animGroup = {0, 1, 1, 72, 72, 27, 27};
        int[] paletteShift = {0, 9, 9, 10, 10, 11, 11};
        int[] animDirectionToggle = {0, 0, 1, 0, 1, 0, 1};
        int[] paletteXor = {0, 94, 114, 99, 109, 105, 119};
        // In each column the three rows are consecutive values (40, 41, 42), and each step in
        // index adds 9.
        int[] animFrameStart = {-1, 40, 49, 58, 67, 76, 85};
        int[] animFrameCount = {-1, 41, 50, 59, 68, 77, 86};
        int[] animOffset = {-1, 42, 51, 60, 69, 78, 87};
    }

    public static void cinitclone() {
        NHQuyet.regClass(24);
        _cinitclone();
    }

    /**
     * Always returns an empty string.
     */
    public final String toString() {
        return "";
    }

    public static void _clears() {
    }

    public static void clears() {
    }

}
