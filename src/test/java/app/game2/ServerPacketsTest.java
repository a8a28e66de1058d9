/*
 * These tests send server messages to the client while a MassacreSkill is installed as the current
 * bot but is not running. They then check that each message reaches what depends on it: the bot's
 * target zone, the map's lists and targets, the hero's gold, the WaitFlags waits, and the tracked
 * monsters and players. Each test enters the world again, and the bot and MIDlet are stopped
 * afterwards.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;

/**
 * The server's messages reach the running bot's packet handler, the waits and the tracked lists.
 */
public class ServerPacketsTest {
    private MassacreSkill bot;

    @AfterClass
    public static void end() throws Exception {
        Handset.end();
    }

    /** In the world, with a bot that takes the packets but does not run. */
    @Before
    public void enter() throws Exception {
        Handset.enterWorld(Handset.server().port());
        bot = new MassacreSkill();
        bot.init(0, 1, 0);
        // The bot is set as current without being started, so incoming packets reach it while it
        // makes no moves of its own.
        BotRunner.current = bot;
    }

    @After
    public void leave() throws Exception {
        BotRunner.stop();
        Handset.stop();
    }

    @Test
    public void aFullZoneMovesTheBotToTheNextZone() throws Exception {
        // Zone counts are requested first and awaited for up to 2 s, so the bot can pick a zone
        // once zone 2 turns out to be full.
        Connection.getInstance().requestZones(0);
        for (int i = 0; i < 100 && Battle.instance().zoneCounts == null; i++) {
            Thread.sleep(20);
        }
        Connection.getInstance().sendZone(2, -1);
        // Polls up to 5 s; zone 1 is expected as the next zone after the full zone 2.
        for (int i = 0; i < 250 && bot.targetZone == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, bot.targetZone);
    }

    @Test
    public void aMapResetDropsTheMapsThingsAndTheTargets() throws Exception {
        Hero.getLocal().target = (Monster) Battle.monsters.elementAt(0);
        // An empty payload is enough for the reset to clear the monsters, the hero's target and
        // the tracked targets.
        PacketHandler.handle(GameServer.MAP_RESET, new byte[0]);
        assertEquals(0, Battle.monsters.size());
        assertNull(Hero.getLocal().target);
        assertEquals(0, AutoPlayer.targetList.size());
    }

    @Test
    public void aSkillUseOfTheHeroTakesItsCost() throws Exception {
        Hero me = Hero.getLocal();
        int before = me.gold;
        EntityList monsters = new EntityList();
        monsters.addElement(Battle.monsters.elementAt(0));
        Connection.getInstance().attack(monsters, new EntityList(), 1);
        for (int i = 0; i < 250 && me.gold == before; i++) {
            Thread.sleep(20);
        }
        // The reply to the attack must take exactly the skill's cost from the gold.
        assertEquals(before - me.attackSkill.cost, me.gold);
    }

    @Test
    public void theWaitsAreWokenByTheirReplies() throws Exception {
        Item gem = null;
        for (int i = 0; i < Battle.drops.size(); i++) {
            // Keeps the last drop whose template is 218.
            gem = ((Item) Battle.drops.elementAt(i)).template.templateId == 218 ? (Item) Battle.drops.elementAt(i) : gem;
        }
        Connection.getInstance().pickItem(gem.id);
        // The pick-up's reply must wake the short wait, which then returns true.
        assertTrue("the pick-up's answer ends the short wait", WaitFlags.waitShort());
        for (int i = 0; i < 100 && !Hero.hasItem(218); i++) {
            Thread.sleep(20);
        }
        assertTrue("then the bag holds it", Hero.hasItem(218));

        long start = System.currentTimeMillis();
        Network.getInstance().sendMenuAction(33, 2, 16);
        WaitFlags.waitBag();
        // The bag update after the buy must end the wait in under 1900 ms.
        assertTrue("the bag ends the wait after a buy", System.currentTimeMillis() - start < 1900);
    }

    @Test
    public void theTrackedTargetsAndPlayersAreFedFromTheWorld() throws Exception {
        // The map is expected to hold one tracked monster, of tier 1.
        assertEquals(1, AutoPlayer.targetList.size());
        assertEquals(1, ((Monster) AutoPlayer.targetList.elementAt(0)).tier);
        Connection.getInstance().sendZone(1, -1);
        assertTrue(Handset.waitForZone(1, 1));
        // The player list is private, so it is read by reflection and polled for up to 2 s after
        // the move to zone 1.
        Field players = AutoPlayer.class.getDeclaredField("playerList");
        players.setAccessible(true);
        for (int i = 0; i < 100 && ((Vector) players.get(null)).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("B\u00e1 \u0110\u1ea1o", ((Hero) ((Vector) players.get(null)).elementAt(0)).name);
    }
}
