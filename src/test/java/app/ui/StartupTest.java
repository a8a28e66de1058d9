/*
 * Starts the client twice in one test. With no language saved, the splash hands over to the
 * language chooser. After a language is chosen, the stored indLanguage takes the splash straight
 * to the login screen on the next start. Device.stop ends the first client between the runs, and
 * the saved preference lasts across it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testkit.Device;

/**
 * The start: splash, then the screen picked from the saved language.
 */
public class StartupTest {
    @Test
    public void splashHandsOverAndSavedLanguagePicksTheStartScreenNextTime() throws Exception {
        Emulator.start();
        assertTrue(GameScene.current() instanceof StartupScreen);
        BaseScene chooser = Emulator.waitForScreen(LanguageScene.class);
        assertTrue("no language saved: the chooser", chooser instanceof LanguageScene);
        assertTrue(StartupScreen.frameCounter > 6);

        // One press of key -2 moves the chooser's selection to index 1, the value then saved as
        // indLanguage.
        Emulator.press(-2);
        assertEquals(1, ((LanguageScene) chooser).selected);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(LoginScene.class) instanceof LoginScene);
        assertEquals(1, Preferences.getInt("indLanguage"));

        Device.stop();
        Emulator.start();
        assertTrue(GameScene.current() instanceof StartupScreen);
        assertTrue("language saved: the start screen", Emulator.waitForScreen(LoginScene.class) instanceof LoginScene);
        Device.stop();
    }
}
