package app.game2;

/** A point of a drawn line: where it is, the point it hangs from, and its kind. */
public class Node {
    static {
        Static.regClass(59);
        cinitclone();
    }

    public int x;
    public int y;
    public byte parent;
    public int kind;

    /**
     * The parent is kept as a byte, so -1 stays -1.
     */
    public Node(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        this.parent = (byte) parent;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
