/*
 * Runs log-in, character selection and world entry of the app.effect client against one TestServer
 * that every test shares. Each test reaches its starting screen through an Emulator helper given
 * the server's port, presses keys, and then polls for a screen, static game state or the dialog.
 * The emulator is stopped after each test, so the next one begins from a new client.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.effect.main.GameCanvas;
import testkit.TestServer;

/**
 * Log-in, character select and entering the world against the stand-in server.
 */
public class WorldTest {
    /**
     * Started once before the class and stopped after all of its tests; its port goes to every
     * Emulator helper.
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

    /**
     * Runs after every test, failing ones included, so the next test's Emulator start begins from
     * a stopped client.
     */
    @After
    public void stopClient() throws Exception {
        Emulator.stop();
    }

    @Test
    public void logInListsTheCharactersOfTheWorldFile() throws Exception {
        Emulator.toCharacterSelect(server.port());
        MapSelectScreen select = MapSelectScreen.getInstance();
        assertTrue(BaseScreen.current == select);
        assertEquals("Hero", select.names[0]);
        assertEquals("Lan", select.names[1]);
        assertNull("the empty slot", select.names[2]);
        assertEquals(30, select.ranks[0]);
        assertEquals("Y s\u01b0", select.details[1]);
    }

    @Test
    public void pickingACharacterPutsTheHeroOnItsMapWithItsMonsters() throws Exception {
        Emulator.toCharacterSelect(server.port());
        Emulator.press(-4);
        Emulator.press(-3);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(PlayScreen.class) instanceof PlayScreen);
        // Monsters arrive after the play screen shows, so this polls up to 100 times at 20 ms,
        // about two seconds, before the count of seven is asserted.
        for (int i = 0; i < 100 && GameCore.monsters.size() == 0; i++) {
            Thread.sleep(20);
        }
        Player hero = Player.localPlayer();
        assertEquals("Hero", hero.name);
        assertEquals(1, GameState.mapId);
        assertEquals(0, GameState.zoneId);
        assertEquals(240, hero.x);
        assertEquals(400, hero.y);
        assertEquals(7, GameCore.monsters.size());
        assertEquals("Ti\u1ec3u Long", ((Friend) GameCore.friends.elementAt(1)).name);
        assertTrue(Player.loggedIn);
    }

    @Test
    public void backAndAnEmptySlotLeaveForTheStartScreen() throws Exception {
        Emulator.toCharacterSelect(server.port());
        Emulator.press(-7);
        assertTrue(Emulator.waitForScreen(LoginScreen.class) instanceof LoginScreen);
        assertNull("back closes the connection", Sys.connection);
        Emulator.press(-5);
        Emulator.waitForScreen(MapSelectScreen.class);
        // Selection 2 is the slot the listing test shows as null; confirming it leaves for
        // LoginScreen and clears Sys.connection, as back does.
        Emulator.press(-3);
        assertEquals(2, MapSelectScreen.getInstance().selected);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(LoginScreen.class) instanceof LoginScreen);
        assertNull(Sys.connection);
    }

    @Test
    public void aServerTextShowsInTheTicker() throws Exception {
        Emulator.enterWorld(server.port());
        ActionSender.instance().changeZone(2, -1);
        assertTrue(Emulator.waitForMessage("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y"));
    }

    @Test
    public void withNoServerListeningTheStartScreenShowsTheFailure() throws Exception {
        // Binds port 0 to get a free ephemeral port and closes it at once, so connecting to that
        // port finds no listener.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("app.effect.server", "localhost:" + port);
        Emulator.toStartScreen();
        Emulator.press(-5);
        // Waits up to about two seconds until the dialog has a body and is no longer waiting.
        for (int i = 0; i < 100 && (GameCanvas.dialog.body == null || GameCanvas.dialog.waiting); i++) {
            Thread.sleep(20);
        }
        assertEquals("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 localhost:" + port, GameCanvas.dialog.body);
        assertTrue(BaseScreen.current instanceof LoginScreen);
    }
}
