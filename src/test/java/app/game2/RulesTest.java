/*
 * These tests check the rules the bots rest on. They build scenes in memory: monsters added to
 * Battle, a hostile player, and drops. Then they call the bot's methods directly, some of them
 * private ones through reflection. The world is entered once for the class. Before each test the
 * map is cleared, a fresh MassacreSkill is built, and the hero is placed at (250, 400). Every
 * static switch a test turns on is put back in a finally block.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testkit.Gate;

/**
 * The rules the bots rest on: target choice, zone cycling, dodging leaders and hostile players,
 * the item filter.
 */
public class RulesTest {
    /**
     * A new bot for each test, so no target or zone state carries over.
     */
    private MassacreSkill bot;

    @BeforeClass
    public static void enter() throws Exception {
        Handset.enterWorld(Handset.server().port());
    }

    @AfterClass
    public static void end() throws Exception {
        Handset.end();
    }

    /** A map of the test's own: no monster, no character, nothing on the ground. */
    @Before
    public void clearMap() {
        MapState.reset();
        bot = new MassacreSkill();
        // The mode is -1; the test expectations below show that -1 means the disabled bot.
        bot.init(-1, 1, 0);
        // Clears the marked point, so no leader mark is left over from an earlier test.
        AutoPlayer.markerX = AutoPlayer.markerY = 0;
        Hero.getLocal().place(250, 400);
    }

    private static Monster monster(int kind, int x, int tier) {
        Monster m = new Monster();
        // 900 plus the current count gives each added monster a distinct id within a test.
        m.id = 900 + Battle.monsters.size();
        m.typeId = kind;
        m.place(x, 400);
        m.setHp(100);
        m.maxHp = 100;
        // The monster is put in state 2 with full hp; these are the live monsters the finders
        // consider.
        m.state = 2;
        m.tier = tier;
        Battle.monsters.addElement(m);
        return m;
    }

    /**
     * Calls a private AutoPlayer method by reflection; pass null as the target for static ones.
     */
    private static Object call(Object on, String name, Class[] types, Object[] args) throws Exception {
        Method m = AutoPlayer.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(on, args);
    }

    @Test
    public void theTargetIsTheBiggestGroupOfEligibleMonstersOnlyItsKindCounting() throws Exception {
        Monster lone = monster(0, 1000, 0);
        monster(1, 1010, 0);
        monster(1, 1020, 0);
        Monster near = monster(0, 300, 0);
        monster(0, 320, 0);
        // Only kind 0 counts: the lone one at 1000 makes a group of 1 even with the two kind-1
        // monsters next to it, while 300 and 320 make a group of 2, so the near one wins.
        assertSame(near, bot.findTarget(Hero.getLocal(), 0, 1, null, false));
        assertSame("the hero went to it", near, Hero.getLocal().target);
        assertTrue(lone.hp > 0);
        monster(2, 1200, 1);
        // The tier-1 monster at 1200 is picked ahead of the larger group when mode 3 is asked for.
        assertEquals("an elite, when elites are wanted, comes first", 1200, bot.findTarget(Hero.getLocal(), -1, 3, null, false).x);
    }

    @Test
    public void zonesCycleToTheNextOrTheLeastCrowded() throws Exception {
        Field last = AutoPlayer.class.getDeclaredField("lastTravelTime");
        last.setAccessible(true);
        Connection.getInstance().sendZone(0, -1);
        // Polls for up to 250 × 20 ms = 5 s until character 13 of zone 0 is known, so the zone
        // crowd counts are in.
        for (int i = 0; i < 250 && Battle.findCharacter(13) == null; i++) {
            Thread.sleep(20);
        }
        Handset.server().mark();
        // From zone 0 the plain cycle goes to the next zone, 1.
        bot.moveToNextZone(0);
        Handset.server().expect("Hero GO_ZONE zone=1 slot=2");
        assertTrue(Handset.waitForZone(1, 1));
        // Clearing the last travel time lets the second move go ahead without waiting out the gap
        // after the first.
        last.setLong(null, 0L);
        Hero.autoSkill = true;
        try {
            // With autoSkill on, the expected choice from zone 1 is zone 3, not the next zone 2.
            bot.moveToNextZone(1);
        } finally {
            Hero.autoSkill = false;
        }
        Handset.server().expect("Hero GO_ZONE zone=3 slot=2");
        assertTrue(Handset.waitForZone(1, 3));
    }

    /**
     * The timeout turns a findTarget that never returns into a failure instead of a hung run.
     */
    @Test(timeout = 5000)
    public void anchorPointsWithNoMonsterNearGiveNoTargetWithoutAutoTarget() throws Exception {
        Settings.useAnchor = true;
        Settings.pointX.addElement(new Integer(250));
        Settings.pointY.addElement(new Integer(400));
        Hero.autoTarget = false;
        try {
            // With one anchor at the hero's own spot, no monster near it, and auto-target off, no
            // target is expected.
            assertNull(bot.findTarget(Hero.getLocal(), -1, 1, null, true));
        } finally {
            Settings.useAnchor = false;
            Settings.pointX.removeAllElements();
            Settings.pointY.removeAllElements();
            Hero.autoTarget = true;
        }
    }

    @Test
    public void leadersAreDodgedUnlessHuntedAndTheirMarkKept() throws Exception {
        // Tier 2 marks a leader, and it is added to the tracked targets.
        Monster leader = monster(0, 500, 2);
        AutoPlayer.targetList.addElement(leader);
        Class[] types = {int.class, int.class, int.class};
        // A point 50 px from the leader is avoided in mode 1 but not in mode 5.
        assertTrue("plain hunt: keep off", ((Boolean) call(null, "hasSkipTargetNear", types, new Object[] {1, 550, 400})).booleanValue());
        assertFalse("hunting leaders", ((Boolean) call(null, "hasSkipTargetNear", types, new Object[] {5, 550, 400})).booleanValue());
        AutoPlayer.markerX = 500;
        AutoPlayer.markerY = 400;
        // With the mark on the leader's own spot, even the disabled bot avoids a point 40 px away.
        assertTrue("a disabled bot keeps off the marked leader", ((Boolean) call(null, "hasSkipTargetNear", types, new Object[] {-1, 540, 400})).booleanValue());
        assertEquals("a leader on its mark keeps it", 500, AutoPlayer.markerX);
    }

    @Test
    public void inGroupModeAHostilePlayerNearIsDodged() throws Exception {
        Hero pk = new Hero();
        pk.id = 555;
        // Role 3 makes this player count as hostile; it is added both to the world's players and
        // to the bot's tracked players.
        pk.role = 3;
        pk.hp = 100;
        pk.place(400, 400);
        Battle.players.addElement(pk);
        AutoPlayer.addPlayer(pk);
        Class[] types = {int.class, int.class};
        Hero.groupMode = true;
        try {
            assertTrue(((Boolean) call(bot, "hasThreatNear", types, new Object[] {500, 400})).booleanValue());
            assertFalse("far off", ((Boolean) call(bot, "hasThreatNear", types, new Object[] {900, 400})).booleanValue());
            // The same position next to the player is ignored by ChildBot's own version of the
            // check.
            assertFalse("the child bot takes no notice", ((Boolean) call(new ChildBot(), "hasThreatNear", types, new Object[] {500, 400})).booleanValue());
        } finally {
            Hero.groupMode = false;
        }
    }

    @Test(timeout = 5000)
    public void aWakeThatCameWhileTheWaiterWasEnteringDoesNotUseUpItsFlag() throws Exception {
        // testkit.Gate runs the wait and wake methods of WaitFlags by name; the timeout stops a
        // wait that is never woken.
        assertTrue("the later wake reaches the waiter", Gate.secondWakeEndsTheWait(WaitFlags.class, "waitForever", "notifyForever"));
    }

    @Test
    public void withTheFilterOnlyUsableItemsArePickedUp() throws Exception {
        Item cloth = new Item();
        cloth.id = 777;
        cloth.template = PacketHandler.items[100];
        cloth.x = 300;
        cloth.y = 400;
        Item potion = new Item();
        potion.id = 778;
        potion.template = PacketHandler.items[16];
        potion.x = 320;
        potion.y = 400;
        Battle.drops.addElement(cloth);
        Battle.drops.addElement(potion);
        // The filter is switched off again in finally, so it stays off even if collectItems
        // throws.
        ItemFilter.enabled = true;
        try {
            Handset.server().mark();
            bot.collectItems(-1);
        } finally {
            ItemFilter.enabled = false;
        }
        assertTrue(potion.picked);
        assertFalse(cloth.picked);
        // The log must show the pickup of the potion (id 778) and no pickup of the cloth (id 777).
        assertTrue(Handset.server().since().indexOf("PICKUP id=778") >= 0);
        assertFalse(Handset.server().since().indexOf("PICKUP id=777") >= 0);
    }
}
