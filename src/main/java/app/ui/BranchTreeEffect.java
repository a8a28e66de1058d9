package app.ui;

/** The other name of PathFinder's branch effect. */
public final class BranchTreeEffect {
    public static void start(ObjectList points, Point center, int color) {
        PathFinder.start(points, center, color);
    }
}
