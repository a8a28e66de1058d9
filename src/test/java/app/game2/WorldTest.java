/*
 * Drives the game2 client through the Handset helper against a local test server and checks the
 * shared static state of the screens, map and battle. Each test reaches the character select or
 * the world, then acts by key presses, pointer taps or direct calls. The @After hook stops the
 * client after every test, so each test starts a client of its own, and the @AfterClass hook ends
 * Handset once for the class. Waits are polling loops of 20 ms sleeps with a cap on the count, so
 * a slow reply makes an assertion fail rather than hang.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

import app.game2.main.ScreenRouter;

/**
 * Log-in, the character select and entering the world against the stand-in server.
 */
public class WorldTest {
    @After
    public void stopClient() throws Exception {
        Handset.stop();
    }

    @AfterClass
    public static void end() throws Exception {
        Handset.end();
    }

    @Test
    public void logInListsTheCharactersOfTheWorldFile() throws Exception {
        Handset.toCharacterSelect(Handset.server().port());
        MapSelectScreen select = MapSelectScreen.getInstance();
        assertTrue(ScreenRouter.current == select);
        assertEquals("Hero", select.charNames[0]);
        assertEquals("Lan", select.charNames[1]);
        assertNull("the empty slot", select.charNames[2]);
        assertEquals(30, select.charLevels[0]);
        assertEquals("Y s\u01b0", select.charDetails[1]);

        // A release at (5, 5) falls outside every slot. Waiting four frame delays lets the client
        // handle it before selectedIndex is read.
        GameCanvas.instance.gameView.pointerReleased(5, 5);
        Thread.sleep(4 * FrameTiming.frameDelay);
        assertEquals("a tap outside the slots", -1, select.selectedIndex);
        select.leftButton.fire();
        assertTrue("OK with no slot: still the select", ScreenRouter.current == select);
    }

    @Test
    public void pickingACharacterPutsTheHeroOnItsMapWithItsMonsters() throws Exception {
        Handset.toCharacterSelect(Handset.server().port());
        Handset.press(-4);
        Handset.press(-3);
        Handset.press(-5);
        assertTrue(Handset.waitForScreen(WorldScreen.class) instanceof WorldScreen);
        // Polls up to 100 times at 20 ms, about two seconds, because the monsters can still be
        // arriving after the world screen is shown.
        for (int i = 0; i < 100 && Battle.monsters.size() == 0; i++) {
            Thread.sleep(20);
        }
        Hero hero = Hero.getLocal();
        assertEquals("Hero", hero.name);
        assertEquals(1, MapState.mapId);
        assertEquals(0, Game.zoneId);
        assertEquals(240, hero.x);
        assertEquals(400, hero.y);
        assertEquals(7, Battle.monsters.size());
        assertEquals("Th\u1ecf R\u1eebng", ((Monster) Battle.monsters.elementAt(0)).name);
        assertEquals("Ti\u1ec3u Long", ((RegistryEntry) Battle.entries.elementAt(1)).name);
        // The == compares references, so the second invite must hold the very object that
        // findCharacter(1001) returns, not an equal one.
        assertTrue(Battle.invites.size() == 2 && ((Invite) Battle.invites.elementAt(1)).player == Battle.findCharacter(1001));
    }

    @Test
    public void cancelAndTheEmptySlotLeaveForTheStartScreen() throws Exception {
        Handset.toCharacterSelect(Handset.server().port());
        Handset.press(-7);
        assertTrue(Handset.waitForScreen(MenuScreen.class) instanceof MenuScreen);
        // After the cancel, the session is expected to be null.
        assertNull("cancel closes the connection", Settings.session);
        Handset.press(-5);
        Handset.waitForScreen(MapSelectScreen.class);
        Handset.press(-3);
        // Index 2 is the slot the first test finds empty. Confirming it must lead back to
        // MenuScreen, as cancel does.
        assertEquals(2, MapSelectScreen.getInstance().selectedIndex);
        Handset.press(-5);
        assertTrue(Handset.waitForScreen(MenuScreen.class) instanceof MenuScreen);
    }

    @Test
    public void aServerTextShowsInTheTicker() throws Exception {
        Handset.enterWorld(Handset.server().port());
        Connection.getInstance().sendZone(2, -1);
        assertTrue(Handset.waitForMessage("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y"));
    }

    @Test
    public void withNoServerListeningTheStartScreenShowsTheFailure() throws Exception {
        // Binding to port 0 gets a free port from the system. Closing the socket at once leaves a
        // port that nothing listens on, so the client's connect fails.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("app.game2.server", "localhost:" + port);
        Handset.toStartScreen();
        Handset.press(-5);
        Dialog dialog = Actions.getDialog();
        // Polls up to about two seconds until the dialog holds text that no longer starts with the
        // in-progress prefix.
        for (int i = 0; i < 100 && (dialog.content == null || dialog.content.startsWith("\u0110ang")); i++) {
            Thread.sleep(20);
        }
        assertEquals("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 localhost:" + port, dialog.content);
        assertTrue(ScreenRouter.current instanceof MenuScreen);
    }
}
