/*
 * Checks the chat box commands in one world that is entered once for the whole class and left in
 * the class teardown, so the two tests share the client's state. Each command is typed through
 * Emulator.chat, and its effect is read from the static field it sets or from the ticker. Text
 * that is not a command must reach the server as a chat line.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testkit.TestServer;

/**
 * The chat box in the game: the mod's commands, the help, and chat that goes to the server.
 */
public class ChatCommandsTest {
    private static TestServer server;

    @BeforeClass
    public static void enterWorld() throws Exception {
        server = new TestServer();
        Emulator.enterWorld(server.port());
    }

    @AfterClass
    public static void stop() throws Exception {
        Emulator.stop();
        server.stop();
    }

    @Test
    public void commandsShowTheirMessageAndChangeWhatTheySay() throws Exception {
        Emulator.chat("tdm1500");
        assertEquals(1500, ChatCommands.nextMapDelay);
        assertTrue(Emulator.waitForMessage("T\u1ed1c \u0111\u1ed9 nextmap: 1500ms"));
        Emulator.chat("tdm 1000");
        // With a space after the command word, the number isn't read: the delay stays 1500 and
        // only the hint shows.
        assertEquals("a space ends the word: 0, the hint", 1500, ChatCommands.nextMapDelay);
        assertTrue(Emulator.waitForMessage("N\u00ean \u0111\u1ec3 t\u1eeb 1000ms"));
        // The filter command toggles, so the state before it is recorded rather than assumed.
        boolean filter = ItemFilter.enabled;
        Emulator.chat("locdo");
        assertEquals(!filter, ItemFilter.enabled);
        Emulator.chat("paint");
        assertTrue(ChatCommands.hideInfo);
        Emulator.chat("night");
        assertEquals(0, ChatCommands.BG);
        Emulator.chat("blue");
        // 0xFFFF is 65535, the value the blue command sets; night sets 0.
        assertEquals(0xFFFF, ChatCommands.BG);
        Emulator.chat("bg");
        assertTrue(game2.main.GameCanvas.hideBackground);
        assertTrue(Emulator.waitForMessage("B\u1eadt x\u00f3a background"));
        assertTrue(BaseScreen.current instanceof WorldScreen);
    }

    @Test
    public void hdShowsTheHelpAndOtherTextGoesToTheServerAsChat() throws Exception {
        Emulator.chat("hd");
        Dialog help = Commands.getDialog();
        assertTrue(game2.main.GameCanvas.dialog == help);
        assertTrue(help.text.indexOf("locdo") >= 0);
        Emulator.press(-5);
        assertFalse(game2.main.GameCanvas.dialog == help);
        // Marking after the help closes lets the CHAT check see that text which is not a command
        // goes to the server unchanged.
        server.mark();
        Emulator.chat("khu 2");
        server.expect("Hero CHAT text=khu 2");
    }
}
