/*
 * Parses chat-style commands into a lowercase name and an optional number, then sets or toggles
 * shared static switches: the next-map delay, the item filter, the info overlay, the background
 * color and background clearing. Each recognised command shows a confirmation message through
 * Actions and returns true. Other code reads these fields, for example InfoPanel.drawInfo reads
 * hideInfo. clears and _clears reset them, and _cinitclone sets the 500 ms delay.
 */
package app.game2;

import game.main.ScreenRouter;

public class CommandHandler {
   public static CommandHandler instance;
   /**
    * In milliseconds. Only a positive tdm argument sets it here; _cinitclone sets 500 and both
    * clear methods set 0.
    */
   public static long nextMapDelay;
   public static boolean hideInfo;
   public static int backgroundColor;

   static {
      Static.regClass(56);
      cinitclone();
   }

   public static void cinitclone() {
      // Static init does not call _cinitclone, so nextMapDelay stays 0 and hideInfo false until it runs.
      backgroundColor = 0xFFFF;
      instance = new CommandHandler();
   }

   public final boolean handleCommand(String command) {
      int value = 0;
      StringBuffer nameBuffer = new StringBuffer();
      StringBuffer digitBuffer = new StringBuffer();

      int index;
      char ch;
      // The name is every character before the first digit or space, and the number is the run of
      // digits after any spaces. Example: "TDM 2000" gives name "tdm" and 2000, "tdm2000" gives
      // the same, and "tdm 12x4" gives 12 because text after the digits is dropped.
      for(index = 0; index < command.length(); ++index) {
         if ((ch = command.charAt(index)) >= '0' && ch <= '9' || ch == ' ') {
            // skip the spaces between the command and its number
            while (index < command.length() && command.charAt(index) == ' ') {
               ++index;
            }

            for(; index < command.length(); ++index) {
               if ((ch = command.charAt(index)) < '0' || ch > '9') {
                  break;
               }

               digitBuffer.append(ch);
            }
            // Ends the outer loop, so only the first number counts.
            break;
         }

         nameBuffer.append(ch);
      }

      String name = nameBuffer.toString().toLowerCase();
      if (digitBuffer.length() > 0) {
         // A digit run too large for an int makes parseInt throw. The catch leaves value at 0, so
         // tdm then only shows the range hint.
         try {
            value = Integer.parseInt(digitBuffer.toString());
         } catch (Exception ex) {
         }
      }

      if (name.equals("tdm")) {
         // A value of zero or less only shows the range hint and leaves nextMapDelay unchanged.
         if (value <= 0) {
           Actions.showMessage("Nên để từ 1000ms đến 5000ms");
         } else {
            Actions.showMessage("Tốc độ nextmap: " + value + "ms");
            nextMapDelay = value;
         }

         return true;
      } else if (name.equals("locdo")) {
         // The message is chosen from the old state and names the state being switched to, so it
         // must come before the flip below.
         if (ItemFilter.enabled) {
           Actions.showMessage("Tắt lọc đồ");
         } else {
           Actions.showMessage("Bật lọc đồ");
         }

         ItemFilter.enabled = !ItemFilter.enabled;
         return true;
      } else if (name.equals("paint")) {
         if (hideInfo) {
           Actions.showMessage("Bật hiện thông tin");
         } else {
           Actions.showMessage("Tắt hiện thông tin");
         }

         hideInfo = !hideInfo;
         return true;
      } else if (name.equals("night")) {
         // "night" sets backgroundColor to 0. "blue" restores 0xFFFF, the startup value.
         backgroundColor = 0;
        Actions.showMessage("Chế độ đêm");
         return true;
      } else if (name.equals("blue")) {
         backgroundColor = 0xFFFF;
        Actions.showMessage("Chế độ nền xanh");
         return true;
      } else if (name.equals("bg")) {
         if (ScreenRouter.clearBackground) {
           Actions.showMessage("Tắt xóa background");
         } else {
           Actions.showMessage("Bật xóa background");
         }

         ScreenRouter.clearBackground = !ScreenRouter.clearBackground;
         return true;
      } else {
         // Any other name changes nothing and returns false.
         return false;
      }
   }

   public static void _cinitclone() {
      nextMapDelay = 500L;
      hideInfo = false;
   }

   public static void _clears() {
      nextMapDelay = 0L;
      hideInfo = false;
   }

   /**
    * Unlike _clears, this also drops the instance and sets backgroundColor to 0 rather than the
    * 0xFFFF used at startup and by blue.
    */
   public static void clears() {
       instance = null;
       nextMapDelay = 0L;
       hideInfo = false;
       backgroundColor = 0;
   }
}
