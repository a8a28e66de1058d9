package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.MainCanvas;

/**
 * The start: splash, then the screen picked from the saved language.
 */
public class StartupTest {
    @Test
    public void splashHandsOverAndSavedLanguagePicksTheStartScreenNextTime() throws Exception {
        Emulator.start();
        assertTrue(MainCanvas.currentScreen instanceof SplashScreen);
        assertTrue("no language saved: the chooser", Emulator.waitForScreen(LanguageMenu.class) instanceof LanguageMenu);
        // The splash runs more than six ticks before it hands over.
        assertTrue(SplashScreen.tickCount > 6);

        // These presses choose language 1, which is saved and gives English labels.
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(Navigator.class) instanceof Navigator);
        assertEquals(1, Prefs.getInt("indLanguage"));
        assertEquals("Back", Labels.backLabel);

        // After a restart the saved language skips the chooser.
        Emulator.stop();
        Emulator.start();
        assertTrue(MainCanvas.currentScreen instanceof SplashScreen);
        assertTrue("language saved: the start screen", Emulator.waitForScreen(Navigator.class) instanceof Navigator);
        Emulator.stop();
    }
}
