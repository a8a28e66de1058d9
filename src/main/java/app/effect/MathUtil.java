/*
 * Integer helpers for distances on the map.
 */
package app.effect;

public final class MathUtil {
    static {
        Static.regClass(9);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    /** The straight-line distance between two points, rounded down. */
    public static int distance(int x1, int y1, int x2, int y2) {
        // The squares are taken in long, so distances beyond about 46340 pixels don't overflow
        // int.
        long dx = x1 - x2;
        long dy = y1 - y2;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }
}
