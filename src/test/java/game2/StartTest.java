package game2;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * The start: the splash hands over to the language chooser on the first start, and a saved
 * language opens the start screen on the next.
 */
public class StartTest {
    @After
    public void stopClient() throws Exception {
        Emulator.stop();
    }

    @Test
    public void theSplashHandsOverAndASavedLanguagePicksTheStartScreenNextTime() throws Exception {
        Emulator.start();
        assertTrue(BaseScreen.current instanceof StartupScreen);
        assertTrue(Emulator.waitForScreen(LanguageScreen.class) instanceof LanguageScreen);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(StartScreen.class) instanceof StartScreen);
        // Stopping and starting in one JVM keeps the record stores, so this second start sees the
        // language saved by the first and skips the chooser.
        Emulator.stop();
        Emulator.start();
        // Gives the splash up to five seconds (250 tries of 20 ms) to hand over.
        for (int i = 0; i < 250 && BaseScreen.current instanceof StartupScreen; i++) {
            Thread.sleep(20);
        }
        assertTrue(BaseScreen.current instanceof StartScreen);
    }
}
