/*
 * A plain holder for a code, a level and flags.
 */
package game2;

public final class Slot {
   public short code;
   public byte level;
   public byte flags;
}
