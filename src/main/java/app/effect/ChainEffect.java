package app.effect;

/**
 * A flash that runs from a point through the targets of a skill for a few frames.
 */
public final class ChainEffect {
    private static final int[] COLORS = {0xFFFF60, 0x60FFFF, 0xFF80FF, 0xFF8040, 0x80FF80, 0x8080FF, 0xFFFFFF};

    private final Point[] points;
    private final int color;
    private int frames = 6;

    private ChainEffect(Point[] points, int color) {
        this.points = points;
        this.color = color;
    }

    public static void spawn(EntityVector path, Point origin, int flags) {
        Point[] points = new Point[path.size() + 1];
        points[0] = origin;
        for (int i = 0; i < path.size(); i++) {
            points[i + 1] = (Point) path.elementAt(i);
        }
        EffectManager.getInstance().add(new ChainEffect(points, COLORS[(flags & 0x7FFFFFFF) % COLORS.length]));
    }

    /** Draws one frame; false once the flash is over. */
    final boolean draw(ScaledGraphics g, int viewX, int viewY) {
        g.setColor(color);
        for (int i = 1; i < points.length; i++) {
            g.drawLine(points[i - 1].x - viewX, points[i - 1].y - 10 - viewY, points[i].x - viewX, points[i].y - 10 - viewY);
        }
        return --frames > 0;
    }
}
