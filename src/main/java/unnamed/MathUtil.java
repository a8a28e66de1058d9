/*
 * Integer helpers on java.lang.Math and one shared Random: distances rounded down, bounded random
 * numbers, angles wrapped into 0 to 359 degrees, and sine and cosine scaled by 1024.
 */
package unnamed;

import java.util.Random;

/** Integer maths: angles in degrees, sine and cosine scaled by 1024. */
public class MathUtil {
    private static final Random random = new Random();

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The squares are taken in long, so a difference of 50000 gives 2500000000 without int
        // overflow.
        long dx = x2 - x1;
        long dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    public static int random(int n) {
        // A bound of 0 or less gives 0 instead of the exception nextInt would throw.
        return n <= 0 ? 0 : random.nextInt(n);
    }

    public static int wrapDegrees(int angle) {
        // Java's % keeps the sign, so -30 stays -30 here and becomes 330 on the next line.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int angle(int dx, int dy) {
        return wrapDegrees((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }

    public static int cos(int degrees) {
        return (int) Math.round(Math.cos(Math.toRadians(degrees)) * 1024);
    }

    public static int sin(int degrees) {
        return (int) Math.round(Math.sin(Math.toRadians(degrees)) * 1024);
    }
}
