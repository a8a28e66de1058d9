package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.main.ScreenManager;
import testkit.Device;

/**
 * The start: the splash on its seventh frame hands over to the chooser of the first start, and
 * the language it saves makes the next start go to the start screen.
 */
public class StartupTest {
    @Test
    public void theSplashHandsOverAndTheSavedLanguagePicksTheNextStartScreen() throws Exception {
        Client.launch(19130);
        assertTrue("the splash first", ScreenManager.currentScreen instanceof StartupScreen);
        LanguageScreen chooser = (LanguageScreen) Client.waitFor(LanguageScreen.class);
        // The chooser appears only after the splash has drawn at least seven frames.
        assertTrue(StartupScreen.frameCount >= 7);
        // -1: no language saved yet, which is what makes the chooser appear.
        assertEquals(-1, SettingStore.getIndex("indLanguage"));
        // After these two presses the chooser's selection is 1, and that index is what gets saved.
        Client.press(-2);
        Client.press(-5);
        assertSame(ScreenManager.loginScreen, Client.waitFor(LoginScreen.class));
        assertEquals(chooser.selected, SettingStore.getIndex("indLanguage"));
        assertEquals(1, chooser.selected);
        Device.stop();

        // Same port, with the saved language from the first launch: this start skips the chooser.
        Client.launch(19130);
        assertTrue(ScreenManager.currentScreen instanceof StartupScreen);
        assertTrue("a saved language: the start screen", Client.waitFor(LoginScreen.class) instanceof LoginScreen);
        Device.stop();
    }
}
