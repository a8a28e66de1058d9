/*
 * Drives the client through log-in against a TestServer that the whole class shares. WithServer
 * starts and stops that server and stops the device after each test. The tests check what the
 * server's world data puts on screen: the character list, the hero's state on entering, and the
 * back and empty-slot paths. They also check a server text reaching the ticker and the failure
 * shown when no server listens. Each test starts the client again through
 * Emulator.toCharacterSelect or enterWorld.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import testkit.Device;

/**
 * Log-in, character select and entering the world against the stand-in server.
 */
public class WorldTest extends WithServer {
    @Test
    public void logInListsTheCharactersOfTheWorldFile() throws Exception {
        Emulator.toCharacterSelect(server.port());
        SelectMenu select = SelectMenu.getInstance();
        assertTrue(GameScene.current() == select);
        assertEquals("Hero", select.names[0]);
        assertEquals("Lan", select.names[1]);
        // The third slot holds no character, so its name is null, not an empty string.
        assertNull("the empty slot", select.names[2]);
        assertEquals(30, select.infoValues[0]);
        assertEquals("Y s\u01b0", select.levels[1]);
    }

    @Test
    public void pickingACharacterPutsTheHeroOnItsMapWithItsMonsters() throws Exception {
        Emulator.toCharacterSelect(server.port());
        Emulator.press(-4);
        Emulator.press(-3);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(PlayScene.class) instanceof PlayScene);
        // Monsters can arrive after the play screen shows, so this polls up to 250 times 20 ms,
        // about five seconds, before the count of 7 is asserted.
        for (int i = 0; i < 250 && GameUtil.mobs.size() == 0; i++) {
            Thread.sleep(20);
        }
        ItemStore hero = ItemStore.getSelf();
        assertEquals("Hero", hero.name);
        assertEquals(1, MapState.mapId);
        assertEquals(0, BotState.zoneId);
        assertEquals(240, hero.x);
        assertEquals(400, hero.y);
        assertEquals(7, GameUtil.mobs.size());
        assertEquals("Ti\u1ec3u Long", ((Invite) GameUtil.party.elementAt(1)).name);
        assertTrue(hero.isAlive);
        assertEquals(4, hero.skills.size());
    }

    @Test
    public void backAndAnEmptySlotDoWhatTheCharacterSelectCalls() throws Exception {
        Emulator.toCharacterSelect(server.port());
        Emulator.press(-7);
        assertTrue(Emulator.waitForScreen(LoginScene.class) instanceof LoginScene);
        // Marks the server's log before logging in again, so the LOGIN line checked next comes
        // from this second log-in.
        server.mark();
        Emulator.press(-5);
        Emulator.waitForScreen(SelectMenu.class);
        server.expect("LOGIN account=player");
        Emulator.press(-3);
        // Index 2 is the slot shown empty in the first test, so confirming it opens the character
        // creator instead of the world.
        assertEquals(2, SelectMenu.getInstance().selectedIndex);
        Emulator.press(-5);
        assertTrue(Emulator.waitForScreen(CharacterCreator.class) instanceof CharacterCreator);
        Emulator.press(-7);
        assertTrue(Emulator.waitForScreen(SelectMenu.class) instanceof SelectMenu);
    }

    @Test
    public void aServerTextShowsInTheTicker() throws Exception {
        Emulator.enterWorld(server.port());
        Network.getInstance().changeZone(2, -1);
        assertTrue(Emulator.waitForMessage("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y"));
    }

    @Test
    public void withNoServerListeningTheStartScreenShowsTheFailure() throws Exception {
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there for the client.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Emulator.toCharacterSelect(port);
        Dialog dialog = GameUtil.getDialog();
        // Polls up to 100 times 20 ms, two seconds, until the dialog has text that no longer
        // starts with the prefix the loop tests.
        for (int i = 0; i < 100 && (dialog.text == null || dialog.text.startsWith("\u0110ang")); i++) {
            Thread.sleep(20);
        }
        assertEquals("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 localhost:" + port, dialog.text);
        assertTrue(GameScene.current() instanceof LoginScene);
        assertFalse(b.main.Screen.waiting);
    }
}
