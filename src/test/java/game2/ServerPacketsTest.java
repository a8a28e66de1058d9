/*
 * Feeds server packets to the client in a fresh world per test and checks what the mod does with
 * them. Some packets are replies that the TestServer gives to requests; others are raw bytes
 * handed to MessageHandler.handle. The tests cover a full zone moving the hunt elsewhere, a map
 * change while the mod menu shows, the skill-use and map-reset packets, and the wait gates that
 * replies wake.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * The server's packets reach the mod: the bot's onMessage, the wait gates, the tracked monsters.
 */
public class ServerPacketsTest extends InWorld {
    @Test
    public void zoneFullMovesTheHuntToTheNextZone() throws Exception {
        Network.getInstance().requestZoneList();
        for (int i = 0; i < 250 && Actions.getInstance().zoneCounts == null; i++) {
            Thread.sleep(20);
        }
        // The server's zone list holds four zones.
        assertEquals(4, Actions.getInstance().zoneCounts.length);
        Emulator.menu("T\u00e0n s\u00e1t S\u00f3i");
        server.expect("Hero ATTACK");
        // The request for zone 2 is answered as full, and the running hunt then asks for zone 1
        // with slot 2.
        Client.getInstance().changeZone(2, -1);
        server.expect("Hero GO_ZONE zone=1 slot=2");
        for (int i = 0; i < 250 && KeyState.zoneId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, KeyState.zoneId);
    }

    @Test
    public void aMapWhileTheModMenuShowsLeavesTheMenuUp() throws Exception {
        Emulator.press(-6);
        Emulator.waitForScreen(ModMenu.class);
        Client.getInstance().changeZone(1, 2);
        for (int i = 0; i < 250 && KeyState.zoneId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, KeyState.zoneId);
        assertTrue(BaseScreen.current instanceof ModMenu);
    }

    @Test
    public void mapResetSkillUseAndRepliesReachTheMod() throws Exception {
        // The world data has one tier 1 monster, and it is tracked as a pending target on arrival.
        assertEquals("the elite is tracked", 1, AutoBotBase.pendingTargets.size());
        assertEquals(1, ((Monster) AutoBotBase.pendingTargets.elementAt(0)).tier);
        final int item = ((Item) Actions.groundItems.elementAt(0)).id;
        ChildBot bot = new ChildBot();
        GameState.bot = bot;
        Player hero = Player.myPlayer();
        int mp = hero.mp;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Packet 60 carries the hero's id as an int and then a short 0; handling it takes the
        // default skill's mana cost off the hero's mp.
        out.writeInt(hero.id);
        out.writeShort(0);
        MessageHandler.handle((byte) 60, bytes.toByteArray());
        assertEquals(mp - hero.defaultSkill.manaCost, hero.mp);
        // Packet -10 with no body empties the monster list and marks the map not ready.
        MessageHandler.handle((byte) -10, new byte[0]);
        assertEquals(0, Commands.monsters.size());
        assertFalse(KeyState.mapReady);
        GameState.bot = null;

        // The pick-up is sent 100 ms later on another thread, so waitB is already waiting when the
        // answer comes.
        new Thread(new Runnable() {
            public void run() {
                GameState.sleep(100);
                Network.getInstance().pickItem(item);
            }
        }).start();
        assertTrue("woken by the pick-up's answer", AutoFlags.waitB());
        long start = System.currentTimeMillis();
        Client.getInstance().changeZone(9, -1);
        SyncGate.waitForReply();
        // Returning in under 1.9 seconds shows that the server's text for zone 9 woke the gate.
        assertTrue("woken by the server's text", System.currentTimeMillis() - start < 1900);
    }
}
