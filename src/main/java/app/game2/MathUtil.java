/*
 * Passes the distance on to Geometry, which truncates its square root.
 */
package app.game2;

/** Distances. */
public final class MathUtil {
    private MathUtil() {
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return Geometry.distance(x1, y1, x2, y2);
    }
}
