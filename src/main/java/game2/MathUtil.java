package game2;

import java.util.Random;

/** Whole-number geometry: sines and cosines are times 1024, angles in degrees. */
public class MathUtil {
    private static final Random RANDOM = new Random();

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
    }

    /** 0 .. n-1. */
    public static int random(int n) {
        return n > 0 ? RANDOM.nextInt(n) : 0;
    }

    public static int angle(int dx, int dy) {
        return normalizeAngle((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }

    public static int normalizeAngle(int angle) {
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int angle) {
        return (int) Math.round(Math.sin(Math.toRadians(angle)) * 1024);
    }

    public static int cos(int angle) {
        return (int) Math.round(Math.cos(Math.toRadians(angle)) * 1024);
    }
}
