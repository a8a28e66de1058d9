/*
 * Drives the app.effect client through two launches. On the first, with no language saved, the
 * splash hands over to the language chooser; confirming an entry stores its index under
 * indLanguage and opens LoginScreen. The second launch reaches LoginScreen because that stored
 * index is found.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The start: splash, then the screen picked from the saved language.
 */
public class StartupTest {
    @Test
    public void splashHandsOverAndSavedLanguagePicksTheStartScreenNextTime() throws Exception {
        Emulator.start();
        assertTrue(BaseScreen.current instanceof StartupScreen);
        BaseScreen chooser = Emulator.waitForScreen(LanguageScreen.class);
        assertTrue("no language saved: the chooser", chooser instanceof LanguageScreen);
        // The splash must count more than six ticks before it hands over to the chooser.
        assertTrue(StartupScreen.tickCount > 6);

        Emulator.press(-2);
        assertEquals(1, ((LanguageScreen) chooser).selected);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(LoginScreen.class) instanceof LoginScreen);
        assertEquals(1, SettingsStore.find("indLanguage"));

        Emulator.stop();
        // The restart keeps what SettingsStore holds, and the second run's assertion depends on
        // indLanguage being found.
        Emulator.start();
        assertTrue(BaseScreen.current instanceof StartupScreen);
        assertTrue("language saved: the start screen", Emulator.waitForScreen(LoginScreen.class) instanceof LoginScreen);
        Emulator.stop();
    }
}
