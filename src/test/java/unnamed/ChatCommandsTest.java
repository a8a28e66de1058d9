/*
 * Types lines into the in-game chat box and checks how the mod's commands change client state,
 * show ticker texts or open a help dialog, and that a plain line still goes to the server as chat.
 * Both tests run in the one world that InWorld enters for the class, so state set by a command
 * carries into later steps and tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.MainCanvas;

/**
 * The chat box in the game: the mod's commands, the help, and chat for the zone.
 */
public class ChatCommandsTest extends InWorld {
    @Test
    public void theCommandsShowTheirMessageAndChangeWhatTheySay() throws Exception {
        Emulator.chat("tdm2000");
        assertTrue(Emulator.waitForMessage("T\u1ed1c \u0111\u1ed9 nextmap: 2000ms"));
        assertEquals(2000L, ChatCommands.nextMapDelay);
        Emulator.chat("tdm 3000");
        assertTrue("a space ends the word, the number follows it", Emulator.waitForMessage("T\u1ed1c \u0111\u1ed9 nextmap: 3000ms"));
        assertEquals(3000L, ChatCommands.nextMapDelay);

        // locdo toggles the filter, so the check compares with the value read just before,
        // whatever earlier use left.
        boolean filter = ItemFilter.enabled;
        Emulator.chat("locdo");
        assertEquals(!filter, ItemFilter.enabled);
        Emulator.chat("paint");
        assertTrue("the info lines are hidden", ChatCommands.hideInfo);
        Emulator.chat("night");
        assertEquals(0, ChatCommands.backgroundColor);
        Emulator.chat("bg");
        assertTrue(MainCanvas.showBackground);
        Emulator.chat("blue");
        assertEquals(65535, ChatCommands.backgroundColor);
        assertTrue(Emulator.waitForMessage("Ch\u1ebf \u0111\u1ed9 n\u1ec1n xanh"));
        // Marked so that since() covers only the plain line, which goes out as a CHAT command.
        server.mark();
        Emulator.chat("xin chao");
        server.expect("CHAT text=xin chao");
        assertFalse(server.since().indexOf("tdm") >= 0);
    }

    @Test
    public void hdShowsTheHelpNamingTheCommands() throws Exception {
        Emulator.chat("hd");
        Dialog help = Actions.getDialog();
        assertTrue(MainCanvas.popup == help);
        assertEquals("H\u01b0\u1edbng D\u1eabn", help.title);
        String[] commands = {"tdm", "locdo", "paint", "night", "blue", "bg"};
        for (int i = 0; i < commands.length; i++) {
            assertTrue(commands[i], help.text.indexOf(commands[i]) >= 0);
        }
        // The help shows as MainCanvas.popup, and one press of key -5 must clear it.
        Emulator.press(-5);
        assertTrue("a key closes it", MainCanvas.popup == null);
    }
}
