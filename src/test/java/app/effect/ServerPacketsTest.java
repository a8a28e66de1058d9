/*
 * Feeds server messages and zone changes to a running game and checks how the bots react. Some
 * checks go through the test server's log and some call MessageHandler.onMessage directly with
 * built payloads. Each test enters a fresh world, and the private time of the last zone switch is
 * reset by reflection so that several switches can happen in one test.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;
import testkit.Gate;
import testkit.TestServer;

/**
 * The server's packets that reach the running bot, the reply that wakes the pick-up gate, and
 * the zone the bots go on to.
 */
public class ServerPacketsTest {
    private TestServer server;

    @Before
    public void enterAFreshWorld() throws Exception {
        server = new TestServer();
        Emulator.enterWorld(server.port());
        server.mark();
    }

    @After
    public void stop() throws Exception {
        Emulator.stop();
        server.stop();
    }

    /**
     * Polls up to 500 times 20 ms, about ten seconds, for the local zone id.
     */
    private static void waitForZone(int zone) throws InterruptedException {
        for (int i = 0; i < 500 && GameState.zoneId != zone; i++) {
            Thread.sleep(20);
        }
        assertEquals(zone, GameState.zoneId);
    }

    @Test
    public void aFullZoneSendsTheBotToTheNextOne() throws Exception {
        // The bot needs the zone list before it can choose, so the test waits for it first.
        GameCore.instance().requestZones();
        for (int i = 0; i < 100 && GameCore.instance().zoneList == null; i++) {
            Thread.sleep(20);
        }
        AutoAttack bot = new AutoAttack();
        bot.setup(0, 1, 2);
        Session.start(bot);
        // Going to zone 2 draws the full-zone message, and the bot moves on to zone 3.
        server.expect("Hero GO_ZONE zone=2");
        assertTrue(Emulator.waitForMessage("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y"));
        server.expect("Hero GO_ZONE zone=3");
        waitForZone(3);
        assertEquals(3, bot.currentZone);
    }

    @Test
    public void zonesGoOnByOneByTheLeastCrowdedOrByFive() throws Exception {
        AutoAttack hunt = new AutoAttack();
        hunt.setup(0, 1, 0);
        // From zone 0 the plain rule moves to zone 1; with cycleNearest set, zone 1 leads to zone
        // 3, and the circle bot from zone 3 goes to zone 1.
        hunt.nextZone(0);
        waitForZone(1);
        Player.cycleNearest = true;
        afterTheZoneChangeWait();
        hunt.nextZone(1);
        server.expect("Hero GO_ZONE zone=3");
        waitForZone(3);
        afterTheZoneChangeWait();
        new CircleBot().nextZone(3);
        server.expect("Hero GO_ZONE zone=1");
    }

    /** Lets the wait between two zone changes pass. */
    private static void afterTheZoneChangeWait() throws Exception {
        // Setting the last switch time to 0 makes the minimum wait between zone changes count as
        // passed.
        Field last = AutoBot.class.getDeclaredField("lastZoneSwitch");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void mapResetAndSkillUseReachTheBot() throws Exception {
        Emulator.menu("Nh\u1eadn \u0111\u1ed3");
        for (int i = 0; i < 250 && GameState.mapId != 0; i++) {
            Thread.sleep(20);
        }
        Player hero = Player.localPlayer();
        int mp = hero.mp;
        // The payload is the hero's id as a 4-byte int, so SKILL_USED applies to the hero and
        // subtracts the default skill's mana cost.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeInt(hero.id);
        MessageHandler.onMessage(new Message(GameServer.SKILL_USED, bytes.toByteArray()));
        assertEquals(mp - hero.defaultSkill.manaCost, hero.mp);
        // This BUFF_USED payload is for another player, so the hero's mp must stay where it is.
        MessageHandler.onMessage(new Message(GameServer.BUFF_USED, new byte[] {0, 0, 3, (byte) 233}));
        assertEquals("another's skill", mp - hero.defaultSkill.manaCost, hero.mp);

        assertTrue(GameCore.players.size() > 0);
        // MAP_RESET with an empty body empties the player list.
        MessageHandler.onMessage(new Message(GameServer.MAP_RESET, new byte[0]));
        assertEquals(0, GameCore.players.size());
    }

    @Test
    public void aPickUpReplyWakesTheWaitingBot() throws Exception {
        // The pickup reply must wake waitPickup in under 500 ms, well before any timeout.
        ActionSender.instance().sendPickup(99999);
        long start = System.currentTimeMillis();
        assertTrue("woken before 500 ms", ThreadSignals.waitPickup());
        assertTrue(System.currentTimeMillis() - start < 500);
        server.expect("Hero PICKUP id=99999");
    }

    @Test
    public void aWakeAsTheLoopWaitGoesInLeavesTheNextWakeToEndIt() throws Exception {
        // Gate checks the order case: a wake that arrives as the loop wait begins leaves the
        // following wake to end it.
        assertTrue("woken while it waits", Gate.secondWakeEndsTheWait(ThreadSignals.class, "waitLoop", "notifyLoop"));
    }
}
