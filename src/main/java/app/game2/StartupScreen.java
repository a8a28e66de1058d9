/*
 * Keeps a static frame counter, shared by all instances, that openStartScreen advances on each
 * call and that clears and _clears reset to 0. Where to go next is left to ScreenRouter.
 */
package app.game2;

import app.game2.main.ScreenRouter;

public final class StartupScreen extends BaseScreen
{

    public static int frameCounter;

    static
    {
        Static.regClass(27);
        cinitclone();
    }

    // After a few frames, opens the main screen if a language is stored, else the language screen.
    public final void openStartScreen()
    {
        // Post-increment compares the old value, so calls with counter values 0 to 5 only count
        // up. The seventh call is the first to switch screens, and every later call switches again
        // until the counter is reset.
        if(frameCounter ++ > 5)
        {
            // Any stored value of 0 or more counts as a chosen language.
            if(Storage.readInt("indLanguage") >= 0)
            {
                ScreenRouter.clearScreens();
                ScreenRouter.mainScreen.show();
            } else
            {
                ScreenRouter.clearScreens();
                ScreenRouter.languageScreen.show();
            }
        }
    }

    public static void _cinitclone()
    {
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(29);
        _cinitclone();
    }

    public static void _clears()
    {
        frameCounter = 0;
    }

    public static void clears()
    {
        frameCounter = 0;
    }

}
