/*
 * Drives the avoid-name list through its screens, as a player would, and then checks two things.
 * The list must survive a restart, and a listed name on the map must make a hunting bot dodge and
 * record a warning time.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testkit.TestServer;

/**
 * The avoid-name list, opened from the mod menu, and the bot dodging a listed name.
 */
public class AvoidListTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        Emulator.stop();
        server.stop();
    }

    /**
     * Opens the add form, types the name into its first item and confirms; afterwards the list
     * screen is shown.
     */
    private static void add(String name) throws Exception {
        Emulator.command("Th\u00eam");
        ((TextField) ((Form) Emulator.current()).get(0)).setString(name);
        Emulator.command("OK");
    }

    @Test
    public void namesAreAddedDeletedSavedAndReadBackOnTheNextStart() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.menu("Danh s\u00e1ch ig n\u00e9");
        // With no names the menu opens straight on the entry form rather than the list.
        assertTrue("an empty list shows the form", Emulator.current() instanceof Form);
        add("H\u1eafc Y");
        add("B\u00e1 \u0110\u1ea1o");
        List list = (List) Emulator.current();
        assertEquals(2, list.size());
        assertNotNull("the placeholder icon", list.getImage(0));
        // Deleting the second of two names leaves one; the second delete on the emptied list
        // checks that nothing fails and the size stays 0.
        list.setSelectedIndex(1, true);
        Emulator.command("X\u00f3a");
        assertEquals(1, list.size());
        list.setSelectedIndex(0, true);
        Emulator.command("X\u00f3a");
        Emulator.command("X\u00f3a");
        assertEquals("a delete on the emptied list does nothing", 0, list.size());
        add("H\u1eafc Y");
        // Done returns to the game canvas and reports a save; only the re-added name is stored.
        Emulator.command("Xong");
        assertTrue(Emulator.current() == GameCanvas.instance);
        assertTrue(Emulator.waitForMessage("\u0110\u00e3 l\u01b0u th\u00e0nh c\u00f4ng!"));

        // Stopping and starting again reloads the list from storage, so the deleted name must be
        // absent.
        Emulator.stop();
        Emulator.start();
        assertTrue(IdListScreen.containsId("H\u1eafc Y"));
        assertFalse(IdListScreen.containsId("B\u00e1 \u0110\u1ea1o"));
        Emulator.stop();
    }

    @Test
    public void aListedNameOnTheMapMakesTheBotDodge() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.menu("Danh s\u00e1ch ig n\u00e9");
        add("H\u1eafc Y");
        Emulator.command("Xong");
        Emulator.menu("T\u00e0n s\u00e1t");
        Emulator.choose("T\u00e0n s\u00e1t Th\u1ecf");
        // The dodge shows as a ticker message and sets AutoBot.lastWarningTime, which starts at 0.
        assertTrue(Emulator.waitForMessage("N\u00e9 pk"));
        assertTrue(AutoBot.lastWarningTime > 0);
        Emulator.stop();
    }
}
