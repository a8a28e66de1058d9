/*
 * Types lines into the chat box of a client in the world and checks the static values each command
 * sets in CommandHandler, ItemFilter and the screen. It also checks the ticker messages the
 * commands show, and that any other text reaches the server as CHAT. Each test enters a world of
 * its own against the class's server.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testkit.Device;

/**
 * The chat box: the mod's commands first, the help, then the server's chat.
 */
public class ChatCommandsTest extends WithServer {
    @Test
    public void commandsChangeWhatTheyNameAndOtherTextIsChat() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.chat("tdm1500");
        assertTrue(Emulator.waitForMessage("T\u1ed1c \u0111\u1ed9 nextmap: 1500ms"));
        assertEquals(1500L, CommandHandler.nextMapDelay);
        long start = System.currentTimeMillis();
        // canEnter(33) is expected to block for the delay just set, so at least 1500 ms pass.
        assertTrue(MapState.canEnter(33));
        assertTrue("the next map waits the delay", System.currentTimeMillis() - start >= 1500);
        Emulator.chat("tdm 2000");
        assertTrue("a space ends the word: the hint", Emulator.waitForMessage("N\u00ean \u0111\u1ec3 t\u1eeb 1000ms"));
        // The spaced form only shows a hint, so the delay keeps its earlier value of 1500.
        assertEquals(1500L, CommandHandler.nextMapDelay);
        Emulator.chat("LOCDO");
        assertTrue(Emulator.waitForMessage("B\u1eadt l\u1ecdc \u0111\u1ed3"));
        assertTrue(ItemFilter.enabled);
        Emulator.chat("paint");
        assertTrue(CommandHandler.hideInfo);
        Emulator.chat("night");
        assertEquals(0, CommandHandler.backgroundColor);
        Emulator.chat("blue");
        assertEquals(65535, CommandHandler.backgroundColor);
        Emulator.chat("bg");
        assertTrue(b.main.Screen.clearBackground);
        server.mark();
        Emulator.chat("xin chao");
        server.expect("Hero CHAT text=xin chao");
        // handleCommand returns false for text that is not a command; that text goes to the server
        // as chat.
        assertFalse(CommandHandler.instance.handleCommand("xin chao"));
    }

    @Test
    public void hdShowsTheHelpFromItsFile() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.chat("hd");
        Dialog dialog = GameUtil.getDialog();
        assertTrue(dialog.open);
        assertEquals("H\u01b0\u1edbng D\u1eabn", dialog.title);
        assertTrue(dialog.text.indexOf("tdm") >= 0 && dialog.text.indexOf("locdo") >= 0);
    }
}
