/*
 * Waits a few ticks at startup, then hands control to either the start screen or the language
 * chooser.
 */
package app.effect;

import app.effect.main.ScreenManager;

public final class StartupScreen extends BaseScreen {
    static {
        Static.regClass(27);
        cinitclone();
    }

    public static int tickCount;

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(29);
        _cinitclone();
    }

    public final void tick() {
        // Post-increment compares the old count, so the first six ticks do nothing and the seventh
        // switches screens, with ScreenManager.reset() before either show call.
        if (tickCount++ > 5) {
            // A non-negative result from find selects the start screen, and otherwise the language
            // chooser.
            if (SettingsStore.find("indLanguage") >= 0) {
                ScreenManager.reset();
                ScreenManager.startScreen.show();
                return;
            }
            ScreenManager.reset();
            ScreenManager.languageChooser.show();
        }
    }

    public static void _clears() {
        tickCount = 0;
    }

    public static void clears() {
        tickCount = 0;
    }
}
