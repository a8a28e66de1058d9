package unnamed;

/** Heights of the game screen's bars. */
public final class LayoutMetrics {
    public static int headerHeight = 20;
}
