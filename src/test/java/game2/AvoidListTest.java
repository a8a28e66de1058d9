/*
 * Runs the avoid-name list end to end through the device's LCDUI screens, against one TestServer
 * per class, with the emulator stopped after each test. The test adds two names, deletes one and
 * saves. It then restarts the client to prove that the remaining name was stored, and starts a
 * hunt to see that name bring the dodge message. Last, it empties the list.
 */
package game2;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testkit.Device;
import testkit.TestServer;

/**
 * The avoid-name list from the mod menu: add, delete, done (saved and read back on the next
 * start), and a listed name in the map makes the bot dodge.
 */
public class AvoidListTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopClient() throws Exception {
        Emulator.stop();
    }

    /**
     * The add command opens a Form whose first item is the TextField, and OK confirms the name
     * typed into it.
     */
    private static void add(String name) throws Exception {
        Device.command("Th\u00eam", 200);
        ((javax.microedition.lcdui.TextField) ((javax.microedition.lcdui.Form) Device.current()).get(0)).setString(name);
        Device.command("OK", 200);
    }

    @Test
    public void namesAreAddedDeletedSavedAndReadBackAndAListedNameIsDodged() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.menu("Danh s\u00e1ch n\u00e9");
        add("Ti\u1ec3u Long");
        add("Someone");
        List list = (List) Device.current();
        assertTrue(list.size() == 2);
        // Row 1 is the name added second, so the delete removes it and keeps the first, as the
        // checks after the restart expect.
        list.setSelectedIndex(1, true);
        Device.command("X\u00f3a", 200);
        Device.command("Xong", 200);
        assertTrue(Device.current() == GameCanvas.instance);
        assertTrue(Emulator.waitForMessage("\u0110\u00e3 l\u01b0u th\u00e0nh c\u00f4ng!"));
        // Stopping and entering again shows the kept name was read back from storage, not held in
        // memory.
        Emulator.stop();

        Emulator.enterWorld(server.port());
        assertTrue(Lookup.isListed("Ti\u1ec3u Long"));
        assertTrue(!Lookup.isListed("Someone"));
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf");
        assertTrue(Emulator.waitForMessage("Disss N\u00e9 pk"));

        Emulator.menu("Danh s\u00e1ch n\u00e9");
        // The first delete empties the list, so the second runs with nothing to delete.
        Device.command("X\u00f3a", 200);
        Device.command("X\u00f3a", 200); // on the emptied list: no row is selected
        Device.command("Xong", 200);
        assertTrue(!Lookup.isListed("Ti\u1ec3u Long"));
    }
}
