package game2;

/** A point of a trail: where it is and the point of its branch it joins (-1 none). */
public final class TrailPoint {
    public int x;
    public int y;
    public byte parent;
    public int mark = -1;

    public TrailPoint(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        // Kept as a byte, so parents above 127 turn negative.
        this.parent = (byte) parent;
    }
}
