package app.ui;

/** A point of a branch effect and the point it grows from. */
public class Point {
    public int x;
    public int y;
    /**
     * Stored as a byte, so indexes above 127 wrap to negative values.
     */
    public byte parentIndex;
    public int kind;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y, int parentIndex) {
        this.x = x;
        this.y = y;
        this.parentIndex = (byte) parentIndex;
    }
}
