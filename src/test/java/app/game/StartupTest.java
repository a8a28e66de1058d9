package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.main.ScreenManager;

/**
 * The start: the splash, then the screen picked from the saved language.
 */
public class StartupTest {
    @Test
    public void splashHandsOverAndSavedLanguagePicksTheStartScreenNextTime() throws Exception {
        Client.start();
        assertTrue(ScreenManager.currentScreen instanceof StartupScreen);
        Screen chooser = Client.waitFor(LanguageScreen.class);
        assertTrue("no language saved: the chooser", chooser instanceof LanguageScreen);
        assertTrue(StartupScreen.frameCount > 6);

        Client.press(-2);
        assertEquals(1, ((LanguageScreen) chooser).selected);
        Client.press(-5);
        assertTrue(Client.waitFor(LoginScreen.class) instanceof LoginScreen);
        assertEquals(1, SettingStore.getIndex("indLanguage"));

        Client.stop();
        Client.start();
        assertTrue(ScreenManager.currentScreen instanceof StartupScreen);
        assertTrue("language saved: the start screen", Client.waitFor(LoginScreen.class) instanceof LoginScreen);
        Client.stop();
    }
}
