/*
 * Counts calls to advance and, once enough have passed, resets the screen manager and shows either
 * the start screen or the language screen, depending on the saved language preference.
 */
package unnamed;

public final class SplashScreen extends Screen {

    public final void advance() {
        // The comparison uses the value before the increment, so it first passes on the seventh
        // call, when tickCount was 6. tickCount is static and only clears resets it.
        if (tickCount++ > 5) {
            // A non-negative stored index means a language was already chosen.
            if (Prefs.getInt("indLanguage") >= 0) {
                main.ScreenManager.reset();
                main.ScreenManager.startScreen.show();
                return;
            }
            main.ScreenManager.reset();
            main.ScreenManager.languageScreen.show();
        }
    }

    public static int tickCount;

    static{
        Static.regClass(27);
        cinitclone();
    }

    public static void _cinitclone(){
    }

    public static void cinitclone(){
        NHQuyet.regClass(29);
        _cinitclone();
    }

    public static void _clears(){
        tickCount = 0;
    }

    public static void clears(){
        tickCount = 0;
    }
}
