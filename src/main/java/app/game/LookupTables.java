/*
 * Registers with Static and NHQuyet when the class loads, then _cinitclone fills seven-element int
 * arrays. The arrays live in local variables, each with index 0 left at 0 or -1 and values in
 * slots 1 to 6. toString gives an empty string, and both clears methods do nothing.
 */
package app.game;

public final class LookupTables extends TableBase {

   public static void _clears() {
   }

   static {
      Static.regClass(22);
      cinitclone();
   }

   public static void _cinitclone() {
      // Slots 1 to 6 come in pairs (1,1), (72,72), (27,27), which match the pairs in tierValues,
      // while flagValues marks the second slot of each pair.
      int[] playerProgressionValues = new int[]{0, 1, 1, 72, 72, 27, 27};
      int[] tierValues = new int[7];
      tierValues[1] = 9;
      tierValues[2] = 9;
      tierValues[3] = 10;
      tierValues[4] = 10;
      tierValues[5] = 11;
      tierValues[6] = 11;
      int[] flagValues = new int[7];
      flagValues[2] = 1;
      flagValues[4] = 1;
      flagValues[6] = 1;
      int[] starBonuses = new int[7];
      starBonuses[1] = 94;
      starBonuses[2] = 114;
      starBonuses[3] = 99;
      starBonuses[4] = 109;
      starBonuses[5] = 105;
      starBonuses[6] = 119;
      int[] categoryMapA = new int[]{-1, 40, 49, 58, 67, 76, 85};
      int[] categoryMapB = new int[]{-1, 41, 50, 59, 68, 77, 86};
      int[] categoryMapC = new int[]{-1, 42, 51, 60, 69, 78, 87};
   }

   public static void cinitclone() {
      NHQuyet.regClass(24);
      _cinitclone();
   }

   public static void clears() {
   }

   public final String toString() {
      return "";
   }
}
