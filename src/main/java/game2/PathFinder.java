package game2;

/** Orders the targets of an area attack: nearest to the origin first, ahead of the facing first. */
public final class PathFinder {
    public static void orderTargets(ObjectList points, Point origin, int facing) {
        for (int i = 1; i < points.size(); i++) {
            Point p = (Point) points.elementAt(i);
            int j = i;
            // A strict > keeps points of equal cost in their order.
            while (j > 0 && cost((Point) points.elementAt(j - 1), origin, facing) > cost(p, origin, facing)) {
                points.setElementAt(points.elementAt(j - 1), j);
                j--;
            }
            points.setElementAt(p, j);
        }
    }

    private static int cost(Point p, Point origin, int facing) {
        int d = MathUtil.distance(origin.x, origin.y, p.x, p.y);
        // Behind the facing costs 10000 more: 30 behind gives 10030, after anything ahead nearer
        // than that.
        return (p.x - origin.x) * facing < 0 ? d + 10000 : d;
    }
}
