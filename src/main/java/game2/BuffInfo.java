package game2;

/** A kind of buff: its effect number, its kind (7, 12 critical ...). */
public class BuffInfo {
    public int id;
    /**
     * The Buff constructor copies the effect number into id and the kind into kind.
     */
    public int kind;
}
