/*
 * Exercises the bots' rules directly in a running client with no server. @Before starts the client
 * and places the hero at (100, 400). It also sets the map width, empties the monster, character
 * and ground-item lists, and sets up a skill that hits up to three targets. Each test then builds
 * monsters or players by hand and calls AttackTask's methods. @After turns waypoints back off and
 * stops the device.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testkit.Device;

/**
 * The rules the bots rest on, in a running client with no server: target choice, PK dodge and the
 * item filter. Zone cycling needs the server's zone list: its test runs against it.
 */
public class RulesTest {
    /**
     * One skill shared by the tests: start sets it up, and bot() installs it as
     * AutoBot.currentSkill.
     */
    private final Skill skill = new Skill();

    @Before
    public void start() throws Exception {
        Emulator.start();
        ItemStore self = ItemStore.getSelf();
        self.x = 100;
        self.y = 400;
        self.charClass.id = 0;
        MapState.width = 2000;
        GameUtil.mobs.removeAllElements();
        GameUtil.chars.removeAllElements();
        GameUtil.groundItems.removeAllElements();
        self.mobFocus = null;
        skill.maxTargets = 3;
        skill.attack = 60;
        skill.defense = 40;
        skill.sprite = new Sprite();
        skill.sprite.type = 1;
        GameUtil.skillPaints = new int[] {0};
    }

    @After
    public void stop() throws Exception {
        BotConfig.useWaypoints = false;
        Device.stop();
    }

    private AttackTask bot() {
        AttackTask bot = new AttackTask();
        bot.setup(0, 1, 0);
        AutoBot.currentSkill = skill;
        return bot;
    }

    /**
     * Adds a monster of the kind at (x, 400) with its spawn point where it stands and full hp of
     * 100. Its status is 2; the target test sets 1 on one monster to make it unhittable.
     */
    private static SkillTable mob(int kind, int x, int rank) {
        SkillTable mob = new SkillTable();
        mob.templateId = kind;
        mob.x = mob.spawnX = x;
        mob.y = mob.spawnY = 400;
        mob.hp = mob.maxHp = 100;
        mob.status = 2;
        mob.rank = rank;
        GameUtil.mobs.addElement(mob);
        return mob;
    }

    @Test
    public void targetChoiceTakesTheBiggestGroupOfTheWantedKindAndRank() throws Exception {
        AttackTask bot = bot();
        mob(0, 150, 0);
        SkillTable group = mob(0, 600, 0);
        mob(0, 640, 0);
        mob(1, 160, 0);
        mob(1, 170, 0);
        mob(0, 900, 1);
        // For kind 0 and rank 0, the monsters at 600 and 640 form a group that wins over the
        // single at 150, though that one is nearer. The kind-1 monsters and the rank-1 monster at
        // 900 are not wanted.
        assertTrue("a group beats a nearer single", bot.findMobTarget(ItemStore.getSelf(), 0, 1, null, false) == group);
        assertTrue(ItemStore.getSelf().mobFocus == group);
        group.status = 1;
        assertEquals("one can't be hit: the nearest of the singles", 640, bot.findMobTarget(ItemStore.getSelf(), 0, 1, null, false).x);
        // Passing 2 as the rank argument picks the rank-1 monster at 900.
        assertEquals("elites asked for", 900, bot.findMobTarget(ItemStore.getSelf(), 0, 2, null, false).x);
    }

    /**
     * The timeout fails the test if the search keeps looping instead of returning.
     */
    @Test(timeout = 10000)
    public void waypointsWithNoMonsterByThemEndTheSearchForThisTick() throws Exception {
        mob(0, 900, 0);
        BotConfig.useWaypoints = true;
        BotConfig.waypointXs.addElement(new Integer(1400));
        BotConfig.waypointYs.addElement(new Integer(400));
        // The only waypoint, at x 1400, is 500 px from the only monster, at 900, and the search
        // returns null.
        assertNull(bot().findMobTarget(ItemStore.getSelf(), 0, 1, null, false));
    }

    @Test
    public void aPlayerOutToFightNearbyIsDodged() throws Exception {
        ItemStore.avoidPlayers = true;
        ItemStore.autoChangeZone = false;
        ItemStore pk = new ItemStore();
        // set(1003, 3, 0) makes this player one out to fight; set(1003, 0, 0) later clears that,
        // and the monster is targeted again.
        pk.set(1003, 3, 0);
        pk.name = "B\u00e1 \u0110\u1ea1o";
        pk.x = 150;
        pk.y = 400;
        pk.hp = 100;
        GameUtil.chars.addElement(pk);
        AutoBot.addPlayerTarget(pk);
        assertTrue(Emulator.waitForMessage("C\u00f3 ng\u01b0\u1eddi PK"));
        mob(0, 160, 0);
        AttackTask bot = bot();
        bot.runAutoAction(0, 1);
        assertTrue(Emulator.waitForMessage("N\u00e9"));
        // The monster at 160 is 10 px from the PK player at 150, so the bot leaves it and mobFocus
        // stays null.
        assertNull("the monster by the PK player is left", ItemStore.getSelf().mobFocus);
        pk.set(1003, 0, 0);
        AutoBot.addPlayerTarget(pk);
        bot.runAutoAction(0, 1);
        assertTrue(ItemStore.getSelf().mobFocus != null);
    }

    @Test
    public void theItemFilterKeepsToUsableItemsAndJewels() throws Exception {
        ItemTemplate cloth = new ItemTemplate();
        ItemTemplate jewel = new ItemTemplate();
        jewel.type = 19;
        assertTrue(BotConfig.isWanted(cloth));
        PlayScene.onChat("locdo");
        assertFalse(BotConfig.isWanted(cloth));
        assertTrue(BotConfig.isWanted(jewel));
        cloth.usable = true;
        assertTrue(BotConfig.isWanted(cloth));
    }
}
