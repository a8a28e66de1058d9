/*
 * Plain holder of a code, a kind and a level.
 */
package app.game2;

public final class DataEntry {
    public short code;
    public byte kind;
    public byte level;
}
