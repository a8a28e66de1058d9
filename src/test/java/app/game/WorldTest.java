/*
 * Tests log-in and world entry against TestServer: the character list from its world data, picking
 * Hero and entering the world, going back to log-in and into creation, the ticker merging server
 * texts, and the dialog shown when nothing listens on the port. Key presses go through
 * Client.press as negative codes. Each test gets a new server, and end stops the device and the
 * server.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.game.main.ScreenManager;
import testkit.Device;
import testkit.TestServer;

/**
 * Log-in against the stand-in server, the character select of its world file, entering the world
 * and the failure without a server.
 */
public class WorldTest {
    private TestServer server;

    @Before
    public void serve() throws Exception {
        server = new TestServer();
    }

    @After
    public void end() throws Exception {
        Device.stop();
        server.stop();
    }

    @Test
    public void theCharacterSelectListsTheWorldFilesCharacters() throws Exception {
        // The server's list fills slot 0 with Hero at level 30 and slot 1 with Lan; slot 2 has a
        // null name.
        Client.atCharacterSelect(server.port());
        server.expect("LOGIN account=player");
        MapSelectScreen select = MapSelectScreen.getInstance();
        assertSame(select, ScreenManager.currentScreen);
        assertEquals("Hero", select.names[0]);
        assertEquals(30, select.levels[0]);
        assertEquals("Lan", select.names[1]);
        assertEquals("Y s\u01b0", select.descriptions[1]);
        assertNull("slot 3 is empty", select.names[2]);
    }

    @Test
    public void aPickPutsTheHeroOnItsMapAmongItsMonstersAndStartsTheModsWorker() throws Exception {
        Client.atCharacterSelect(server.port());
        // As shown further down, -3 from the first slot lands on the third, so -4 then -3 returns
        // to slot 0, and -5 picks Hero.
        Client.press(-4);
        Client.press(-3);
        server.mark();
        Client.press(-5);
        server.expect("SELECT_CHAR name=Hero");
        assertTrue(Client.waitFor(WorldScreen.class) instanceof WorldScreen);
        // Monsters arrive after the world screen shows, so the test waits for all seven.
        for (int i = 0; i < 250 && Alerts.monsterList.size() < 7; i++) {
            Thread.sleep(20);
        }
        Player hero = Player.current();
        assertEquals("Hero", hero.name);
        assertEquals(240, hero.x);
        assertEquals(400, hero.y);
        assertEquals(1, MapState.mapId);
        assertEquals(0, MapState.zoneId);
        assertEquals(7, Alerts.monsterList.size());
        assertEquals("Th\u1ecf R\u1eebng", ((Monster) Alerts.monsterList.elementAt(0)).template().name);
        // Reads AutoBot's private static running flag by reflection; true means the worker started
        // on entry.
        Field running = AutoBot.class.getDeclaredField("running");
        running.setAccessible(true);
        assertTrue("start2 ran", running.getBoolean(null));
    }

    @Test
    public void backHangsUpAndAnEmptySlotOpensCreation() throws Exception {
        Client.atCharacterSelect(server.port());
        // Back closes the session (Codec is null) and shows the login screen; -5 logs in again.
        Client.press(-7);
        assertTrue(Client.waitFor(LoginScreen.class) instanceof LoginScreen);
        assertNull("back closed the session", Codec.getInstance());
        Client.press(-5);
        Client.waitFor(MapSelectScreen.class);
        Client.press(-3);
        assertEquals(2, MapSelectScreen.getInstance().selectedIndex);
        // On the empty third slot, -6 opens creation, and -7 returns to the select screen.
        Client.press(-6);
        assertTrue(Client.waitFor(CreateScreen.class) instanceof CreateScreen);
        Client.press(-7);
        assertTrue(Client.waitFor(MapSelectScreen.class) instanceof MapSelectScreen);
    }

    @Test
    public void aServerTextRunsInTheTicker() throws Exception {
        Client.inWorld(server.port());
        Field shown = MessageBanner.class.getDeclaredField("currentMsg");
        Field width = MessageBanner.class.getDeclaredField("currentMsgWidth");
        shown.setAccessible(true);
        width.setAccessible(true);
        Alerts.show("Nh\u1eb7t \u0111\u01b0\u1ee3c B\u00ecnh m\u00e1u");
        // Polls for up to 500 × 20 ms = 10 s until the first text is the one shown.
        for (int i = 0; i < 500 && !(shown.get(null) != null && ((SpeechEntry) shown.get(null)).text.startsWith("Nh")); i++) {
            Thread.sleep(20);
        }
        // A second text sent while the first is shown is joined to it with ", ", and the stored
        // width is re-measured for the joined text.
        Alerts.show("Nh\u1eb7t \u0111\u01b0\u1ee3c B\u00ecnh mana");
        SpeechEntry merged = (SpeechEntry) shown.get(null);
        assertTrue(merged.text, merged.text.indexOf(", ") > 0);
        assertEquals("the slide-out runs over the merged text", merged.font.measure(merged.text), width.getInt(null));
        server.mark();
        Client.chat("f7");
        server.expect("NPC_MENU npc=7");
        assertTrue(Client.tickerHas("Kh\u00f4ng c\u00f3 ai"));
    }

    @Test
    public void withoutAServerTheStartScreenSaysItCannotConnect() throws Exception {
        // Binding port 0 gets a free port, and closing it leaves nothing listening there, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        Client.atStartScreen(port);
        Client.press(-5);
        String expected = "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 localhost:" + port;
        for (int i = 0; i < 250 && !expected.equals(Dialog.getInstance().message); i++) {
            Thread.sleep(20);
        }
        assertEquals(expected, Dialog.getInstance().message);
        assertTrue(ScreenManager.currentScreen instanceof LoginScreen);
    }
}
