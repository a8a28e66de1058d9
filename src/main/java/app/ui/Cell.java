/*
 * Holds three public values, type, level and x, with no behavior.
 */
package app.ui;

public final class Cell {

    public byte type;
    public byte level;
    public short x;
}
