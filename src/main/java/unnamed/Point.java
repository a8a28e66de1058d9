package unnamed;

/** A point; parent is the index of the point it hangs from (-1 for none), kind its mark. */
public class Point {
    public int x;
    public int y;
    public int kind;
    public int parent;

    /**
     * Leaves x, y and parent at 0, so parent is point 0, not -1.
     */
    public Point() {
    }

    public Point(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        this.parent = parent;
    }
}
