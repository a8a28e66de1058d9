/*
 * Splash scene that waits a few update calls and then opens the start screen when the stored
 * indLanguage preference is zero or more, or the language screen otherwise. It calls
 * Screen.prepare first either way.
 */
package app.ui;

import app.main.Screen;

public final class StartupScreen extends BaseScene {

    public static int frameCounter;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public final void update() {
        // Because of the post-increment, calls one to six see 0 to 5 and do nothing; the seventh
        // call sees 6 and switches, as does every later call.
        if (frameCounter++ > 5) {
            if (Preferences.getInt("indLanguage") >= 0) {
                Screen.prepare();
                Screen.startScreen.show();
            } else {
                Screen.prepare();
                Screen.languageScreen.show();
            }
        }
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(29);
        _cinitclone();
    }

    public static void _clears() {
        frameCounter = 0;
    }

    public static void clears() {
        frameCounter = 0;
    }
}
