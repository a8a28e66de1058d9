/*
 * Registers the class through Static.regClass and NHQuyet.regClass on first initialisation, then
 * runs _cinitclone, which builds seven int tables of seven entries each. Index 0 of every table
 * holds 0 or -1, and indexes 1 to 6 hold the data.
 */
package app.game2;

public final class LookupTables extends LookupBase
{

 static
 {
         Static.regClass(22);
         cinitclone();
 }

 // The tables are built as locals and not kept.
 public static void _cinitclone()
 {
         // In pairedValues and pairedGroups, entries 1-2, 3-4 and 5-6 repeat in pairs.
         // alternateFlags marks the second entry of each pair with 1.
         int[] pairedValues = new int[] {
                 0, 1, 1, 72, 72, 27, 27
         };

         int[] pairedGroups = new int[]
                 {
                 0, 9, 9, 10, 10, 11, 11
         };

         int[] alternateFlags = new int[]
                 {
                 0, 0, 1, 0, 1, 0, 1
         };

         int[] codes = new int[]
                 {
                 0, 94, 114, 99, 109, 105, 119
         };

         // The three id tables line up by index. For each index, the second id is the first id
         // plus 1 and the third id is the first id plus 2. Across indexes 1 to 6, the first ids
         // step by 9, from 40 to 85.
         int[] firstIds = new int[]
                 {
                         -1, 40, 49, 58, 67, 76, 85
                 };
         int[] secondIds = new int[]
                 {
                         -1, 41, 50, 59, 68, 77, 86
                 };
         int[] thirdIds = new int[]
                 {
                         -1, 42, 51, 60, 69, 78, 87
                 };
 }

 public static void cinitclone()
 {
         NHQuyet.regClass(24);
         _cinitclone();
 }

 public final String toString()
 {
         return "";
 }

 public static void _clears()
 {
 }

 public static void clears()
 {
 }
}
