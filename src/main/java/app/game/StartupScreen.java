/*
 * Startup screen that waits a few frames and then shows the login screen or the main screen,
 * chosen by whether the indLanguage setting has an index.
 */
package app.game;

import app.game.main.ScreenManager;

public final class StartupScreen extends GameScreen {
   /**
    * Static, so the count carries over between instances and only clears resets it.
    */
   public static int frameCount;

   static {
      Static.regClass(27);
      cinitclone();
   }

   public static void _cinitclone() {
   }

   public static void cinitclone() {
      NHQuyet.regClass(29);
      _cinitclone();
   }

   public final void tick() {
      // The old value is compared before the increment, so ticks that see 0 to 5 do nothing and
      // the seventh tick switches screens. Until frameCount is reset, every later tick would
      // switch again.
      if(frameCount++ > 5) {
         // A non-negative index means a language is already stored, so the login screen is shown.
         // Otherwise the main screen is shown.
         if(SettingStore.getIndex("indLanguage") >= 0) {
            ScreenManager.reset();
            ScreenManager.loginScreen.show();
         } else {
            ScreenManager.reset();
            ScreenManager.mainScreen.show();
         }

      }
   }

   public static void _clears() {
      frameCount = 0;
   }

   public static void clears() {
      frameCount = 0;
   }
}
