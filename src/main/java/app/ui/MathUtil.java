/*
 * All results are whole numbers, either truncated or rounded, and every randomInt call draws from
 * one shared Random.
 */
package app.ui;

import java.util.Random;

/** Integer geometry: distances, angles in degrees, sine and cosine times 1024. */
public final class MathUtil {
    private static final Random random = new Random();

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    public static int distanceSq(int x1, int y1, int x2, int y2) {
        return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The root is truncated: (0,0) to (3,5) gives sqrt(34), about 5.83, returned as 5.
        return (int) Math.sqrt(distanceSq(x1, y1, x2, y2));
    }

    public static int randomInt(int n) {
        // An n of zero or below returns 0 instead of reaching nextInt.
        return n <= 0 ? 0 : random.nextInt(n);
    }

    public static int angle(int dx, int dy) {
        // atan2 takes y first: dx 0 and dy 10 give 90, while dx -1 and dy -1 give -135, normalised
        // to 225.
        return normalizeAngle((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }

    public static int normalizeAngle(int a) {
        a %= 360;
        // Java's % keeps the sign of the dividend, so -30 % 360 is -30, which becomes 330.
        return a < 0 ? a + 360 : a;
    }

    public static int cosine(int a) {
        // For example, cosine(60) is round(0.5 * 1024), which is 512.
        return (int) Math.round(Math.cos(Math.toRadians(a)) * 1024);
    }

    public static int sine(int a) {
        return (int) Math.round(Math.sin(Math.toRadians(a)) * 1024);
    }
}
