package app.game2;

import java.util.Random;

/** Whole-number geometry: distances, angles in degrees (y up), sines and cosines times 1024. */
public final class Geometry {
    static {
        // Registers with the class table, then builds the random source and the sine table before
        // any method uses them.
        Static.regClass(9);
        cinitclone();
    }

    private static Random random;
    private static int[] sines;

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    public static int distanceSq(int x1, int y1, int x2, int y2) {
        return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The root is truncated, not rounded: a squared distance of 8 gives 2.
        return (int) Math.sqrt(distanceSq(x1, y1, x2, y2));
    }

    /** A number from 0 to n - 1. */
    public static int random(int n) {
        // A bound of zero or less gives 0, where nextInt would throw.
        return n <= 0 ? 0 : random.nextInt(n);
    }

    /** The direction of dx, dy in degrees, 0 to 359, counterclockwise from the x axis. */
    public static int angleOf(int dx, int dy) {
        // Rounds to the nearest degree, so -0.4 becomes 0; wrap then turns -90 into 270.
        return wrap((int) Math.floor(Math.toDegrees(Math.atan2(dy, dx)) + 0.5));
    }

    public static int wrap(int degrees) {
        // Adding 360 after the first remainder keeps negative input in 0..359: -30 gives 330.
        return (degrees % 360 + 360) % 360;
    }

    public static int sinOf(int degrees) {
        return sines[wrap(degrees)];
    }

    public static int cosOf(int degrees) {
        // The cosine is the sine 90 degrees on: cosOf(0) reads sines[90], which is 1024.
        return sines[wrap(degrees + 90)];
    }

    public static void cinitclone() {
        random = new Random();
        sines = new int[360];
        for (int i = 0; i < 360; i++) {
            sines[i] = (int) Math.round(Math.sin(Math.toRadians(i)) * 1024);
        }
    }

    public static void clears() {
        random = null;
        sines = null;
    }
}
