/*
 * Types chat commands in the running game and checks the static settings they change, the ticker
 * hints they give, and that ordinary text goes to the server as chat. The tests share one world,
 * so the starting delay is saved in setup before any test can change it.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.effect.main.GameCanvas;
import testkit.TestServer;

/**
 * The chat box's commands and the help dialog, typed in the running game.
 */
public class ChatCommandsTest {
    private static TestServer server;
    private static long startDelay;

    @BeforeClass
    public static void enterWorld() throws Exception {
        server = new TestServer();
        Emulator.enterWorld(server.port());
        // JUnit does not fix test order, so this read happens before any test types tdm.
        startDelay = CommandHandler.nextMapDelay;
    }

    @AfterClass
    public static void stop() throws Exception {
        Emulator.stop();
        server.stop();
    }

    @Test
    public void commandsChangeWhatTheySayAndOtherTextIsChat() throws Exception {
        assertEquals("the next-map delay starts at 500 ms", 500, startDelay);
        Emulator.chat("tdm 2000");
        assertEquals(2000, CommandHandler.nextMapDelay);
        assertTrue(Emulator.waitForMessage("2000ms"));
        // 0 is outside the allowed range: the hint appears and the delay stays at 2000.
        Emulator.chat("tdm 0");
        assertTrue(Emulator.waitForMessage("N\u00ean \u0111\u1ec3 t\u1eeb 1000ms \u0111\u1ebfn 5000ms"));
        assertEquals(2000, CommandHandler.nextMapDelay);

        Emulator.chat("locdo");
        assertTrue(FilterState.enabled);
        Emulator.chat("paint");
        assertTrue(CommandHandler.hideInfo);
        Emulator.chat("night");
        // night sets BG to 0 and blue to 0xFFFF.
        assertEquals(0, CommandHandler.BG);
        Emulator.chat("blue");
        assertEquals(0xFFFF, CommandHandler.BG);
        Emulator.chat("bg");
        assertTrue(GameCanvas.hideBackground);

        server.mark();
        Emulator.chat("xin chao");
        server.expect("Hero CHAT text=xin chao");
        // Commands stay local; only the plain line reaches the server as CHAT.
        assertFalse(server.since().indexOf("CHAT text=bg") >= 0);
    }

    @Test
    public void hdShowsTheHelpDialogFromHdTxt() throws Exception {
        Emulator.chat("hd");
        assertEquals("H\u01b0\u1edbng D\u1eabn", GameCanvas.dialog.title);
        assertTrue(GameCanvas.dialog.body.indexOf("tdm N") >= 0);
        // Key -5 dismisses the help dialog and clears its body.
        Emulator.press(-5);
        assertEquals(null, GameCanvas.dialog.body);
    }

    @Test
    public void commandWordAndNumberAreReadAsTyped() {
        // Upper case and no space between word and number are both accepted.
        assertTrue(CommandHandler.instance.handleCommand("TDM2500"));
        assertEquals(2500, CommandHandler.nextMapDelay);
        // A number beyond int range still counts as handled but leaves the delay unchanged.
        assertTrue("a number past int leaves only the hint", CommandHandler.instance.handleCommand("tdm 99999999999"));
        assertEquals(2500, CommandHandler.nextMapDelay);
        // A longer word is not a command, and "hd" with a trailing space is not matched either.
        assertFalse(CommandHandler.instance.handleCommand("tdmx 3"));
        assertFalse(HelpOverlay.instance.handleCommand("hd "));
    }
}
