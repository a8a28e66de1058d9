/*
 * A BaseTable subclass with no instance state: loading the class registers it through
 * Static.regClass and then runs cinitclone, which registers again through NHQuyet.regClass before
 * calling _cinitclone. Its clear hooks do nothing.
 */
package app.ui;

public final class FollowBot extends BaseTable {

    static {
        // On class load the Static registration runs first, and the NHQuyet registration inside
        // cinitclone follows it.
        Static.regClass(22);
        cinitclone();
    }

    public static void _cinitclone() {
        int[] sequentialColors = new int[7];
        sequentialColors[1] = 1;
        sequentialColors[2] = 1;
        sequentialColors[3] = 72;
        sequentialColors[4] = 72;
        sequentialColors[5] = 27;
        sequentialColors[6] = 27;
        int[] randomColors = new int[7];
        randomColors[1] = 9;
        randomColors[2] = 9;
        randomColors[3] = 10;
        randomColors[4] = 10;
        randomColors[5] = 11;
        randomColors[6] = 11;
        int[] backgroundColors = new int[7];
        backgroundColors[2] = 1;
        backgroundColors[4] = 1;
        backgroundColors[6] = 1;
        int[] defaultColors = new int[7];
        defaultColors[1] = 94;
        defaultColors[2] = 114;
        defaultColors[3] = 99;
        defaultColors[4] = 109;
        defaultColors[5] = 105;
        defaultColors[6] = 119;
        int[] firstSlots = {-1, 40, 49, 58, 67, 76, 85};
        int[] secondSlots = {-1, 41, 50, 59, 68, 77, 86};
        int[] thirdSlots = {-1, 42, 51, 60, 69, 78, 87};
    }

    public static void cinitclone() {
        NHQuyet.regClass(24);
        _cinitclone();
    }

    public FollowBot() {
    }

    /**
     * Always returns the empty string, whatever the instance holds.
     */
    public final String toString() {
        return "";
    }

    public static void _clears() {
    }

    public static void clears() {
    }
}
