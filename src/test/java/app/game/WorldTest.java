package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.game.main.ScreenManager;
import testkit.TestServer;

/**
 * Log-in, character select and entering the world against the stand-in server.
 */
public class WorldTest {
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
        Client.stop();
    }

    @Test
    public void logInListsTheCharactersOfTheWorldFile() throws Exception {
        Client.toCharacterSelect(server.port());
        MapSelectScreen select = MapSelectScreen.getInstance();
        assertTrue(ScreenManager.currentScreen == select);
        assertEquals("Hero", select.mapNames[0]);
        assertEquals("Lan", select.mapNames[1]);
        assertNull("the empty slot", select.mapNames[2]);
        assertEquals(30, select.levels[0]);
        assertEquals("Y s\u01b0", select.descriptions[1]);
    }

    @Test
    public void pickingACharacterPutsTheHeroOnItsMapWithItsMonstersAndStartsTheWorker() throws Exception {
        Client.toCharacterSelect(server.port());
        server.mark();
        Client.press(-4);
        Client.press(-3);
        Client.press(-5);
        assertTrue(Client.waitFor(WorldScreen.class) instanceof WorldScreen);
        server.expect("SELECT_CHAR name=Hero");
        for (int i = 0; i < 100 && Alerts.monsterList.size() == 0; i++) {
            Thread.sleep(20);
        }
        Player hero = Player.current();
        assertEquals("Hero", hero.name);
        assertEquals(1, MapState.mapId);
        assertEquals(0, MapState.zoneId);
        assertEquals(240, hero.x);
        assertEquals(400, hero.y);
        assertEquals(7, Alerts.monsterList.size());
        assertEquals("Th\u1ecf R\u1eebng", ((Monster) Alerts.monsterList.elementAt(0)).template().name);
        assertTrue("the mod's worker runs", AutoBot.instance != null && isRunning());
    }

    private static boolean isRunning() throws Exception {
        java.lang.reflect.Field running = AutoBot.class.getDeclaredField("running");
        running.setAccessible(true);
        return running.getBoolean(null);
    }

    @Test
    public void backAndAnEmptySlotDoWhatTheCharacterSelectCalls() throws Exception {
        Client.toCharacterSelect(server.port());
        Client.press(-7);
        assertTrue(Client.waitFor(LoginScreen.class) instanceof LoginScreen);
        assertNull("back closes the connection", Codec.getInstance());
        Client.press(-5);
        Client.waitFor(MapSelectScreen.class);
        Client.press(-3);
        assertEquals(2, MapSelectScreen.getInstance().selectedIndex);
        Client.press(-6);
        assertTrue("the empty slot: creation", Client.waitFor(CreateScreen.class) instanceof CreateScreen);
        Client.press(-7);
        assertTrue(Client.waitFor(MapSelectScreen.class) instanceof MapSelectScreen);
    }

    @Test
    public void aServerTextShowsInTheTicker() throws Exception {
        Client.enterWorld(server.port());
        server.mark();
        Client.chat("f7");
        server.expect("NPC_MENU npc=7");
        assertTrue(Client.waitForMessage("Kh\u00f4ng c\u00f3 ai"));
    }

    @Test
    public void withNoServerTheStartScreenSaysSo() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Client.toStartScreen(port);
        Client.press(-5);
        Dialog dialog = Dialog.getInstance();
        for (int i = 0; i < 250 && (dialog.message == null || dialog.message.indexOf("Kh\u00f4ng th\u1ec3") < 0); i++) {
            Thread.sleep(20);
        }
        assertEquals("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 localhost:" + port, dialog.message);
        assertTrue(ScreenManager.currentScreen instanceof LoginScreen);
    }
}
