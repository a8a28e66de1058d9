/*
 * This test starts the MIDlet twice and follows the screens from the splash. With no language
 * saved, the splash hands over to the language chooser, and choosing a language stores it. On the
 * next start the splash goes straight to the start screen.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game2.main.ScreenRouter;

/**
 * The start: the splash hands over, then the screen picked from the saved language.
 */
public class StartupTest {
    @Test
    public void splashHandsOverAndSavedLanguagePicksTheStartScreenNextTime() throws Exception {
        Handset.start();
        assertTrue(ScreenRouter.current instanceof StartupScreen);
        assertTrue("no language saved: the chooser", Handset.waitForScreen(LanguageChooser.class) instanceof LanguageChooser);
        // The counter must pass 6, which shows the splash drew several frames before handing over.
        assertTrue(StartupScreen.frameCounter > 6);

        // Moves down one line in the chooser and confirms it, so the language at index 1 is saved.
        Handset.press(-2);
        Handset.press(-5);
        assertTrue(Handset.waitForScreen(MenuScreen.class) instanceof MenuScreen);
        assertEquals(1, Storage.readInt("indLanguage"));

        // A fresh start reads the saved language, so the chooser must not appear again.
        Handset.stop();
        Handset.start();
        assertTrue(ScreenRouter.current instanceof StartupScreen);
        assertTrue("language saved: the start screen", Handset.waitForScreen(MenuScreen.class) instanceof MenuScreen);
        Handset.stop();
    }
}
