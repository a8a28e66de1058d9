/*
 * Collects items automatically: when the hero is down and autoReceive is on, it sends a receive
 * request while WaitFlags.busy is raised, then clears key state. When the hero is up but away from
 * map 0 zone 0 it travels there, and at that spot it does nothing. The static block calls regClass
 * with 32 and then 34 and zeroes the five static fields, which _cinitclone, _clears and clears
 * also reset in the same way.
 */
package app.game2;

public final class ReceiveItemsTask extends AutoPlayer {
   private static int intvalue1;
   private static int intvalue2;
   private static long longvalue;
   private static boolean boolvalue1;
   private static boolean boolvalue2;

   static {
      Static.regClass(32);
      cinitclone();
   }

   public static void _cinitclone() {
      intvalue1 = 0;
      intvalue2 = 0;
      longvalue = 0L;
      boolvalue1 = false;
      boolvalue2 = false;
   }

   public static void cinitclone() {
      NHQuyet.regClass(34);
      _cinitclone();
   }

   /**
    * Only forwards the id to the connection; currentSkill is left unchanged.
    */
   public static void selectSkill(int skill) {
      Connection.getInstance().selectSkill(skill);
   }

   public final void reset() {
      super.reset();
   }

   public final void update() {
      if (AutoPlayer.isHeroDown()) {
         if (Hero.autoReceive) {
            // Busy is raised before the request and lowered after clearing key state; if
            // requestReceive throws, it stays true.
            WaitFlags.busy = true;
            Connection.getInstance().requestReceive();
            KeyState.clear();
            WaitFlags.busy = false;
         }
      } else if (KeyState.mapId == 0 && KeyState.zoneId == 0) {
         if (!AutoPlayer.isHeroDown() && KeyState.mapId == 0 && KeyState.zoneId == 0) {
            return;
         }
      } else {
         // Both coordinates are -1, so only the map and zone are given.
         travelTo(0, 0, -1, -1);
      }
   }

   public final String toString() {
      return "Nhận đồ";
   }

   public static void _clears() {
      intvalue1 = 0;
      intvalue2 = 0;
      longvalue = 0L;
      boolvalue1 = false;
      boolvalue2 = false;
   }

   public static void clears() {
      intvalue1 = 0;
      intvalue2 = 0;
      longvalue = 0L;
      boolvalue1 = false;
      boolvalue2 = false;
   }
}
