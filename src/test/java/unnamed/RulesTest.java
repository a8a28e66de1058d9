package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the bots rest on: the choice of target, the zone cycle, the PK dodge, the pick-up
 * filter.
 */
public class RulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Emulator.toStartScreen();
    }

    @AfterClass
    public static void stop() throws Exception {
        Emulator.stop();
    }

    /**
     * Every test starts from the same empty map: no monsters or players, 2000 wide, ground at y
     * 400, and the hero at x 100 on the ground. Targets then depend only on what the test adds.
     */
    @Before
    public void emptyMap() {
        Actions.monsters.removeAllElements();
        Actions.players.removeAllElements();
        AutoHunter.clearMobs();
        Battle.mapWidth = 2000;
        Battle.groundY = 400;
        Inventory.getPlayer().moveTo(100, 400);
    }

    /**
     * Adds a living monster (hp 100, state 2) on the ground at x, and returns it. Tier 0 is an
     * ordinary monster; the tests use tier 1 for the elite.
     */
    private static Monster mob(int id, int kind, int x, int tier) {
        Monster mob = new Monster();
        mob.id = id;
        mob.typeId = kind;
        mob.moveTo(x, 400);
        mob.tileX = x;
        mob.tileY = 400;
        mob.hp = 100;
        mob.state = 2;
        mob.tier = tier;
        Actions.monsters.addElement(mob);
        return mob;
    }

    /**
     * A skill that can hit the given number of monsters. With one target the nearest monster is
     * picked; with more, the most neighbours of the same kind count.
     */
    private static CooldownIcon skill(int targets) {
        CooldownIcon skill = new CooldownIcon();
        skill.model = new Model();
        skill.maxTargets = targets;
        return skill;
    }

    @Test
    public void theTargetIsTheHighestTierThenTheMostNeighboursOfItsKindThenTheNearest() throws Exception {
        AttackSkill bot = new AttackSkill();
        AutoHunter.currentSkill = skill(3);
        Monster near = mob(1, 0, 150, 0);
        Monster pair = mob(2, 0, 600, 0);
        mob(3, 0, 650, 0);
        mob(4, 1, 140, 0);
        mob(5, 1, 160, 0);
        // The nearest kind-0 monster, at 150, has only kind-1 monsters beside it. The kind-0 pair
        // at 600 and 650 therefore wins with three targets.
        assertSame("other kinds near the nearest are not counted", pair, bot.findMobTarget(Inventory.getPlayer(), 0, 1, null, false));
        // The hero goes back to x 100 before each search, so every search measures distance from
        // the same spot.
        Inventory.getPlayer().moveTo(100, 400);
        AutoHunter.currentSkill = skill(1);
        assertSame("with one target a skill, the nearest", near, bot.findMobTarget(Inventory.getPlayer(), 0, 1, null, false));
        Monster elite = mob(6, 0, 1500, 1);
        Inventory.getPlayer().moveTo(100, 400);
        // The elite at 1500 is the farthest monster, yet tier comes first once mask 3 lets tier 1
        // in.
        assertSame(elite, bot.findMobTarget(Inventory.getPlayer(), 0, 3, null, false));
        Inventory.getPlayer().moveTo(100, 400);
        // With mask 1 the elite is not a candidate, so the nearest monster wins again.
        assertSame("elites left out of the mask", near, bot.findMobTarget(Inventory.getPlayer(), 0, 1, null, false));
        // The search also stores its pick as the hero's target.
        assertSame(near, Inventory.getPlayer().targetMob);
    }

    @Test
    public void waypointsWithoutAMonsterEndTheTickAfterOnePass() throws Exception {
        GameConfig.useWaypoints = true;
        GameConfig.waypointsX.addElement(new Integer(1900));
        GameConfig.waypointsY.addElement(new Integer(100));
        // The search runs on its own thread. If it never ends, the test fails after 2 s instead of
        // hanging.
        Thread tick = new Thread(new Runnable() {
            public void run() {
                new AttackSkill().findMobTarget(Inventory.getPlayer(), 0, 1, null, false);
            }
        });
        tick.start();
        tick.join(2000);
        boolean spins = tick.isAlive();
        // The waypoint settings are static, so they are put back before the assert. A failure then
        // does not carry them into later tests.
        GameConfig.useWaypoints = false;
        GameConfig.waypointsX.removeAllElements();
        GameConfig.waypointsY.removeAllElements();
        assertFalse("the bot's tick spins on", spins);
    }

    @Test
    public void aListedNameInTheMapMakesTheBotDodge() throws Exception {
        // The name list is written to the record store first; each name is followed by '-'.
        RecordStore rs = RecordStore.openRecordStore("IDListdone", true);
        byte[] names = "B\u00e1 \u0110\u1ea1o-K\u1ebb Th\u00f9-".getBytes("UTF-8");
        rs.addRecord(names, 0, names.length);
        rs.closeRecordStore();
        // A new Lookup is made after the write, so the list it reads holds both names.
        new Lookup();
        assertTrue(Lookup.isPkName("K\u1ebb Th\u00f9"));
        assertFalse(Lookup.isPkName("Ti\u1ec3u Long"));

        Inventory pk = new Inventory();
        pk.name = "B\u00e1 \u0110\u1ea1o";
        pk.hp = 100;
        Actions.players.addElement(pk);
        AutoHunter.currentSkill = null;
        // The warn time must be set during this tick, not before it.
        long before = System.currentTimeMillis();
        new AttackSkill().runCombatTick(0, 1);
        assertTrue(AutoHunter.lastWarnTime >= before);
        assertTrue(Actions.tickerTexts().indexOf("N\u00e9 pk") >= 0);
        // Only a listed player with hp left causes a dodge. At hp 0 the warn time stays at the 0
        // set just below.
        pk.hp = 0;
        AutoHunter.lastWarnTime = 0;
        new AttackSkill().runCombatTick(0, 1);
        assertEquals("a fallen one is no danger", 0, AutoHunter.lastWarnTime);
    }

    @Test
    public void withTheFilterOnOnlyPreciousAndUsableItemsArePickedUp() {
        ItemTemplate precious = new ItemTemplate();
        precious.type = 19;
        ItemTemplate potion = new ItemTemplate();
        potion.usable = true;
        ItemTemplate cloth = new ItemTemplate();
        cloth.type = 3;
        // With the filter on, only the type 19 template and the usable one are wanted. With it
        // off, the type 3 one is wanted too.
        ItemFilter.enabled = true;
        assertTrue(GameConfig.wantsItem(precious));
        assertTrue(GameConfig.wantsItem(potion));
        assertFalse(GameConfig.wantsItem(cloth));
        ItemFilter.enabled = false;
        assertTrue(GameConfig.wantsItem(cloth));
        Item taken = new Item();
        taken.template = cloth;
        taken.picked = true;
        // An item already marked picked is not picked again, even with the filter off.
        assertFalse(GameConfig.shouldPickup(taken));
        assertNull(Inventory.findItemSlot(257));
    }
}
