/*
 * These tests type into the chat box and check the mod's commands. They look at each command's
 * message on the ticker and at the static field it sets. Ordinary chat has to reach the server
 * while commands stay in the client. All tests share one world entered once, so settings such as
 * the tdm delay carry from one test to the next.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.game2.main.ScreenRouter;

/**
 * The chat box: the mod's commands, the help, and the chat that goes to the server.
 */
public class ChatCommandsTest {

    @BeforeClass
    public static void enter() throws Exception {
        // The world is entered once for the whole class, not once per test.
        Handset.enterWorld(Handset.server().port());
    }

    @AfterClass
    public static void end() throws Exception {
        Handset.end();
    }

    @Test
    public void eachCommandShowsItsMessageAndChangesWhatItRules() throws Exception {
        Handset.chat("tdm 1500");
        assertTrue(Handset.waitForMessage("1500ms"));
        assertEquals(1500L, CommandHandler.nextMapDelay);
        // The uppercase command is still recognised, and a value of 0 is refused with a hint
        // instead of being stored.
        Handset.chat("TDM 0");
        assertTrue(Handset.waitForMessage("N\u00ean \u0111\u1ec3 t\u1eeb 1000ms"));
        assertEquals("zero keeps the delay", 1500L, CommandHandler.nextMapDelay);

        Handset.chat("locdo");
        assertTrue(Handset.waitForMessage("B\u1eadt l\u1ecdc \u0111\u1ed3"));
        assertTrue(ItemFilter.enabled);
        Handset.chat("paint");
        assertTrue(CommandHandler.hideInfo);
        Handset.chat("night");
        assertEquals(0, CommandHandler.backgroundColor);
        Handset.chat("bg");
        assertTrue(ScreenRouter.clearBackground);
        Handset.chat("blue");
        assertEquals(0xffff, CommandHandler.backgroundColor);

        // Marks the log so that only the chat sent after this point is checked for command text.
        Handset.server().mark();
        Handset.chat("xin chao");
        Handset.server().expect("Hero CHAT text=xin chao");
        assertFalse("commands stay in the client", Handset.server().since().indexOf("tdm") >= 0);
    }

    @Test
    public void hdShowsTheHelpFromItsFile() throws Exception {
        Handset.chat("hd");
        Dialog dialog = Actions.getDialog();
        assertEquals("H\u01b0\u1edbng D\u1eabn", dialog.title);
        assertTrue(dialog.content.indexOf("tdm N") >= 0 && dialog.content.indexOf("locdo") >= 0);
        // -5 is the fire key; pressing it must close the help dialog.
        Handset.press(-5);
        assertFalse(dialog.isOpen());
    }

    @Test
    public void tdmSpacesTheMapChanges() throws Exception {
        Handset.chat("tdm 3000");
        Handset.server().mark();
        // Right after the 3000 ms delay is set, map 0 is refused, but the server is then expected
        // to log the move to map 0.
        assertFalse(MapState.canEnter(0));
        Handset.server().expect("Hero GO_MAP map=0");
        assertTrue(Handset.waitForZone(0, 0));
        assertFalse("a second change within 3 s waits", MapState.canEnter(1));
        Thread.sleep(500);
        // The check waits 500 ms, so a delayed move to map 1 would appear in the log if the delay
        // were not holding it back.
        assertTrue(Handset.server().since().indexOf("map=1") < 0);
    }
}
