package app.game;

import java.util.Random;

/**
 * Whole-number maths: distances, angles in degrees with sines and cosines times 1024, and random
 * numbers.
 */
public final class MathUtil {
    private static final Random random = new Random();

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The squares are summed as long and the root is truncated, so (0,0) to (3,4) gives 5 and
        // (0,0) to (1,1) gives 1.
        long dx = x2 - x1;
        long dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /** 0 to n - 1. */
    public static int random(int n) {
        // A bound of zero or less gives 0 instead of the exception nextInt throws.
        return n <= 0 ? 0 : random.nextInt(n);
    }

    public static int normalizeAngle(int degrees) {
        int angle = degrees % 360;
        // Java's % keeps the dividend's sign: -90 % 360 is -90, which becomes 270.
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int degrees) {
        // Scaled by 1024 and rounded, so sin(30) is 512 and sin(90) is 1024.
        return (int) Math.round(Math.sin(Math.toRadians(normalizeAngle(degrees))) * 1024.0);
    }

    public static int cos(int degrees) {
        return (int) Math.round(Math.cos(Math.toRadians(normalizeAngle(degrees))) * 1024.0);
    }

    /** The angle of (dx, dy), 0 to 359, y up. */
    public static int angle(int dx, int dy) {
        return normalizeAngle((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }
}
