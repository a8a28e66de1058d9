package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testkit.Gate;

/**
 * The server's messages reach the bot's hooks and the waits, and feed the tracked monsters and
 * players.
 */
public class ServerPacketsTest extends InWorld {
    @Test
    public void zoneFullMovesTheBotOnAndMapResetEmptiesTheMap() throws Exception {
        AttackSkill bot = new AttackSkill();
        bot.setTarget(0, 1, 0);
        GameConfig.bot = bot;
        // The reply to the cancel fills the zone list. The loop waits for it for up to 5 s (250 x
        // 20 ms).
        ActionSender.getInstance().sendCancel();
        for (int i = 0; i < 250 && Actions.instance().zones == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(4, Actions.instance().zones.length);
        // Zone 2 asked at the zone keeper (slot -1) is refused as full, and the bot moves its zone
        // index on to 1.
        ActionSender.getInstance().sendZone(2, -1);
        assertTrue(Emulator.waitForMessage("Khu v\u1ef1c n\u00e0y \u0111\u00e3 \u0111\u1ea7y"));
        assertEquals(1, bot.zoneIndex);

        // A map reset (-10, no payload) goes straight into the client's handler and must empty the
        // tracked monsters.
        Session.getInstance().client.handler.onMessage(new Message((byte) -10, new byte[0]));
        assertEquals(0, Actions.monsters.size());
        // The bot is static, so it is cleared for the tests that follow.
        GameConfig.bot = null;
    }

    @Test
    public void theHerosOwnSkillUseLowersItsMp() throws Exception {
        GameConfig.bot = new AttackSkill();
        Inventory hero = Inventory.getPlayer();
        ActionSender.getInstance().sendSkill(2);
        ActionSender.getInstance().sendStop();
        // Waits up to 5 s for mp to drop from its maximum. The drop must be exactly the default
        // skill's mana cost.
        for (int i = 0; i < 250 && hero.mp == hero.maxMp; i++) {
            Thread.sleep(20);
        }
        assertEquals(hero.maxMp - hero.defaultSkill.manaCost, hero.mp);
        GameConfig.bot = null;
    }

    @Test
    public void repliesWakeTheWaits() throws Exception {
        // The waiter thread hands its result back through a one-element array.
        final boolean[] woken = new boolean[1];
        Thread waiter = new Thread(new Runnable() {
            public void run() {
                woken[0] = SyncFlags.waitHalfSecondElapsed();
            }
        });
        waiter.start();
        // The sleep lets the waiter start waiting before the pick-up's answer can arrive.
        Thread.sleep(100);
        ActionSender.getInstance().sendPickup(999);
        waiter.join();
        assertTrue("the pick-up's answer ends the wait early", woken[0]);
        final long[] waited = new long[1];
        Thread mover = new Thread(new Runnable() {
            public void run() {
                long start = System.currentTimeMillis();
                Battle.waitAfterMove();
                waited[0] = System.currentTimeMillis() - start;
            }
        });
        mover.start();
        // The sleep lets the mover start its wait before the zone reply arrives.
        Thread.sleep(300);
        ActionSender.getInstance().sendZone(1, 2);
        mover.join();
        assertTrue("the map's answer ends the wait early", waited[0] < 5000L);
        assertEquals(1, Battle.currentZone);
        assertTrue("a wake after one that came as the wait began ends it", Gate.secondWakeEndsTheWait(SyncFlags.class, "waitIndefinitely", "releaseIndefinite"));
    }

    @Test
    public void theTrackedMonstersAndPlayersComeFromTheWorld() throws Exception {
        // In the test world, zone 0 holds one tracked monster, the elite, and zone 1 none. Zone 1
        // holds the PK player 1003.
        ActionSender.getInstance().sendZone(0, 2);
        Battle.waitAfterMove();
        assertEquals(1, AutoHunter.mobList.size());
        assertEquals("the elite", 1, ((Monster) AutoHunter.mobList.elementAt(0)).tier);
        ActionSender.getInstance().sendZone(1, 2);
        Battle.waitAfterMove();
        assertEquals(0, AutoHunter.mobList.size());
        assertEquals("the PK player of zone 1", 3, Actions.findPlayerById(1003).type);
    }
}
