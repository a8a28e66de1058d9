package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

import main.MainCanvas;
import testkit.TestServer;

/**
 * Log-in over the coded stream, character select and entering the world against the stand-in
 * server.
 */
public class WorldTest {
    /**
     * One server serves the whole class; only the client is stopped after each test.
     */
    private static final TestServer server = Emulator.server();

    @After
    public void stopClient() throws Exception {
        Emulator.stop();
    }

    @Test
    public void logInOverTheCodedStreamListsTheCharactersOfTheWorldFile() throws Exception {
        server.mark();
        Emulator.toCharacterSelect(server.port());
        server.expect("LOGIN account=player");
        assertTrue(NetClient.hasKey(Session.getInstance().client));
        MapSelectMenu select = MapSelectMenu.getInstance();
        assertTrue(MainCanvas.currentScreen == select);
        assertEquals("Hero", select.characterNames[0]);
        assertEquals("Lan", select.characterNames[1]);
        assertNull("the empty slot", select.characterNames[2]);
        assertEquals(30, select.levels[0]);
        assertEquals("Y s\u01b0", select.characterDetails[1]);
        // A tap at 160,60 falls outside the character rows, so no slot is selected.
        Emulator.tap(160, 60);
        assertEquals("a touch outside the row", -1, select.selectedIndex);
        select.onEvent(1000, null);
        assertTrue("OK, the keypad layout's soft key, with no slot chosen", MainCanvas.currentScreen == select);
    }

    @Test
    public void pickingACharacterPutsTheHeroOnItsMapWithItsMonsters() throws Exception {
        Emulator.enterWorld(server.port());
        assertTrue(MainCanvas.currentScreen == Actions.instance);
        Inventory hero = Inventory.getPlayer();
        assertEquals("Hero", hero.name);
        assertEquals(1, Battle.currentMap);
        assertEquals(0, Battle.currentZone);
        assertEquals(240, hero.x);
        assertEquals(400, hero.y);
        // Zone 0 of the hero's map holds seven monsters, counted over every kind and tier.
        assertEquals(7, Actions.monsters.size());
        assertEquals("Th\u1ecf R\u1eebng", ((Monster) Actions.monsters.elementAt(0)).template().name);
        assertEquals("Ti\u1ec3u Long", ((Invite) Actions.invites.elementAt(1)).name);
        assertEquals(4, hero.skills.size());
    }

    @Test
    public void backAndAnEmptySlotLeaveForTheStartScreen() throws Exception {
        Emulator.toCharacterSelect(server.port());
        // Back closes the connection and returns to the start screen. The press after it opens the
        // select again.
        Emulator.press(-7);
        assertTrue(Emulator.waitForScreen(Navigator.class) instanceof Navigator);
        assertNull("back closes the connection", Session.getInstance().client);
        Emulator.press(-5);
        Emulator.waitForScreen(MapSelectMenu.class);
        Emulator.press(-3);
        assertEquals(2, MapSelectMenu.getInstance().selectedIndex);
        // Picking the empty third slot also leaves for the start screen.
        Emulator.pick(2);
        assertTrue(Emulator.waitForScreen(Navigator.class) instanceof Navigator);
    }

    @Test
    public void aServerTextShowsInTheTicker() throws Exception {
        Emulator.enterWorld(server.port());
        ActionSender.getInstance().sendZone(2, -1);
        assertTrue(Emulator.waitForMessage("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y"));
        // The zone request must reach the server with the keeper's slot, -1.
        server.expect("GO_ZONE zone=2 slot=-1");
    }

    @Test
    public void withNoServerListeningTheStartScreenShowsTheFailure() throws Exception {
        // Binding port 0 and closing the socket at once gives a port that most likely has nothing
        // listening.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // The client takes its server address from this property, as the expected failure text
        // shows.
        System.setProperty("unnamed.server", "localhost:" + port);
        Emulator.toStartScreen();
        Emulator.press(-5);
        Dialog dialog = Actions.getDialog();
        // Waits up to 5 s for the dialog to leave its waiting state before its text is read.
        for (int i = 0; i < 250 && dialog.waiting; i++) {
            Thread.sleep(20);
        }
        assertEquals(Labels.failLabel + "localhost:" + port, dialog.text);
        assertTrue(MainCanvas.currentScreen instanceof Navigator);
    }
}
