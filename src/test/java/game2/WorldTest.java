/*
 * Drives the game2 client through a headless emulator against a local test server: reaching the
 * character select, entering the world, moving between the select, create and start screens, and
 * reading a server text in the ticker. One TestServer serves the whole class, started before the
 * first test and stopped after the last. After each test, Emulator.stop ends the client, and each
 * test that needs a client starts its own. The assertions read the client's static fields
 * directly, so they hold only once the Emulator helpers have waited for the screen or data they
 * check.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testkit.TestServer;

/**
 * Log-in, the character select and entering the world against the stand-in server.
 */
public class WorldTest {
    /**
     * Created once in startServer, so every test's client connects to the same port and world
     * data.
     */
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
        // Runs after each test, failing ones too, so a client left in the world does not carry its
        // screen or connection into the next test.
        Emulator.stop();
    }

    @Test
    public void logInListsTheCharactersOfTheWorldFile() throws Exception {
        Emulator.toCharacterSelect(server.port());
        ServerListScreen select = ServerListScreen.getInstance();
        assertTrue(BaseScreen.current == select);
        assertEquals("Hero", select.characterNames[0]);
        assertEquals("Lan", select.characterNames[1]);
        // The third slot holds no character, so its name is null, not an empty string.
        assertNull("the empty slot", select.characterNames[2]);
        assertEquals(30, select.levels[0]);
        assertEquals("Y s\u01b0", select.classNames[1]);
    }

    @Test
    public void pickingACharacterPutsTheHeroOnItsMapWithItsMonsters() throws Exception {
        Emulator.enterWorld(server.port());
        assertTrue(BaseScreen.current instanceof WorldScreen);
        Player hero = Player.myPlayer();
        assertEquals("Hero", hero.name);
        assertEquals(1, MapState.mapId);
        assertEquals(0, KeyState.zoneId);
        assertEquals(240, Inventory.getSelf().x);
        assertEquals(400, hero.y);
        assertEquals(7, Actions.monsters.size());
        assertEquals("Th\u1ee7 v\u1ec7", Actions.findNpc(13).name);
        assertEquals("Ti\u1ec3u Long", ((Inventory) Commands.players.elementAt(0)).name);
        assertEquals(4, hero.skills.size());
        assertEquals(4, Inventory.bag.size());
        PlayerEntry member = (PlayerEntry) Commands.entries.elementAt(1);
        // This checks identity, not equality: the party entry must hold the very Player object
        // found by id 1001, and the invite at index 1 of partyMembers must point to that same
        // object.
        assertTrue("the party entry is linked to the player in view", member.player == Commands.findPlayer(1001));
        assertTrue(((Invite) Actions.partyMembers.elementAt(1)).player == member.player);
    }

    @Test
    public void exitAndTheEmptySlotDoWhatTheCharacterSelectCalls() throws Exception {
        Emulator.toCharacterSelect(server.port());
        // The tap lands on the empty slot, which opens character creation; key -6 then leads back
        // to the list.
        Emulator.tap(260, 240);
        assertTrue(Emulator.waitForScreen(CreateCharacterScreen.class) instanceof CreateCharacterScreen);
        Emulator.press(-6);
        assertTrue(Emulator.waitForScreen(ServerListScreen.class) instanceof ServerListScreen);
        // This tap is the exit: the start screen returns and GameState.connection is null.
        Emulator.tap(250, 460);
        assertTrue(Emulator.waitForScreen(StartScreen.class) instanceof StartScreen);
        assertNull("exit closes the session", GameState.connection);
    }

    @Test
    public void aServerTextShowsInTheTicker() throws Exception {
        Emulator.enterWorld(server.port());
        // Asks for zone 9, and the server answers with a text that the ticker must show.
        Client.getInstance().changeZone(9, -1);
        assertTrue(Emulator.waitForMessage("Kh\u00f4ng c\u00f3 khu n\u00e0y"));
    }

    @Test
    public void withNoServerListeningTheStartScreenShowsTheFailure() throws Exception {
        // Binding port 0 gets a free port from the OS. Closing it at once most likely leaves
        // nothing listening there, so the connect fails.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // Set before the start screen, so the connect that follows goes to the closed port, and
        // the failure text carries the same address.
        System.setProperty("game2.server", "localhost:" + port);
        Emulator.toStartScreen();
        Emulator.press(-5);
        assertTrue(Emulator.waitForMessage("Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c m\u00e1y ch\u1ee7 localhost:" + port));
        assertTrue(BaseScreen.current instanceof StartScreen);
        assertNull(GameState.connection);
    }
}
