package app.ui;

/** The kind of a buff. */
public final class BuffInfo {
    public int id;
    public int type;
}
