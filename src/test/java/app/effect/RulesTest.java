/*
 * Calls the bots' choice methods directly on a map built by hand, with no server involved. One
 * device runs for the whole class, and each test resets the hero, the map, the monster and item
 * lists and the bots' targets. Tests that set Session flags reset them with Session.cinitclone,
 * because those statics outlive a test.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the bots rest on, on a map set up by hand: which monster they go for, the players
 * they keep away from, and the items they pick up.
 */
public class RulesTest {
    private Player hero;

    @BeforeClass
    public static void startDevice() throws Exception {
        Emulator.start();
    }

    @AfterClass
    public static void stopDevice() throws Exception {
        Emulator.stop();
    }

    /**
     * Puts the hero at (500, 400) with a skill reaching 100 across, 50 up or down and 3 targets,
     * on a map 2000 wide.
     */
    @Before
    public void setUpMap() {
        hero = Player.createHero();
        hero.id = 100;
        hero.name = "Hero";
        hero.hp = hero.maxHp = 500;
        hero.place(500, 400);
        SkillTemplate template = new SkillTemplate();
        template.kind = 3;
        template.rangeX = 100;
        template.rangeY = 50;
        template.maxTargets = 3;
        hero.defaultSkill = new Skill(template);
        hero.skills.addElement(hero.defaultSkill);
        GameState.setMap(1, 0);
        GameState.width = 2000;
        GameState.baseY = 400;
        // Kind 0 has 100 base hp and kind 1 has 300.
        Monster.templates = new MonsterTemplate[] {new MonsterTemplate(), new MonsterTemplate()};
        Monster.templates[0].baseHp = 100;
        Monster.templates[1].baseHp = 300;
        GameCore.monsters.removeAllElements();
        GameCore.players.removeAllElements();
        GameCore.items.removeAllElements();
        AutoBot.clearMonsterTargets();
        AutoBot.clearPlayerTargets();
        FilterState.enabled = false;
    }

    private static Monster monster(int kind, int x) {
        // Ids run 1, 2, 3 in the order monsters are added, and state 2 is the state the bots count
        // as present.
        Monster monster = new Monster();
        monster.serverId = GameCore.monsters.size() + 1;
        monster.typeId = kind;
        monster.x = monster.mapX = x;
        monster.y = monster.mapY = 400;
        monster.hp = monster.maxHp = Monster.templates[kind].baseHp;
        monster.state = 2;
        GameCore.monsters.addElement(monster);
        return monster;
    }

    private static Waypoint item(int id, int category, boolean usable) {
        Waypoint item = new Waypoint();
        item.serverId = GameCore.items.size() + 1;
        item.info = new ItemInfo();
        item.info.id = id;
        item.info.category = category;
        item.info.usable = usable;
        item.x = item.mapX = 700;
        item.y = item.mapY = 400;
        GameCore.items.addElement(item);
        return item;
    }

    /**
     * Each call makes a new AutoAttack for the kind, so no state carries over between checks.
     */
    private static AutoAttack hunt(int kind) {
        AutoAttack bot = new AutoAttack();
        bot.setup(kind, 1, 0);
        return bot;
    }

    @Test
    public void theBiggestClusterOfTheHuntedKindIsChosenAndOnlyLiveOnes() {
        // Kind 0 stands at 100 and 124, a pair; the kind 0 at 520 is alone but close to the two
        // kind 1s at 500 and 544. Hunting kind 0 must choose the pair's side, because other kinds
        // do not count toward a cluster.
        Monster pair = monster(0, 100);
        monster(0, 124);
        Monster crowded = monster(0, 520);
        monster(1, 500);
        monster(1, 544);
        assertTrue("other kinds don't make a cluster", hunt(0).findBestTarget(hero, 0, 1, null, false) != crowded);
        assertEquals(pair.typeId, hunt(0).findBestTarget(hero, 0, 1, null, false).typeId);
        assertEquals(1, hunt(1).findBestTarget(hero, 1, 1, null, false).typeId);

        // The first monster gets 0 hp and the second state 1, which leaves only the one at 520.
        for (int i = 0; i < 2; i++) {
            Monster gone = (Monster) GameCore.monsters.elementAt(i);
            gone.hp = i == 0 ? 0 : gone.hp;
            gone.state = i == 0 ? 2 : 1;
        }
        assertTrue("dead or not there yet", hunt(0).findBestTarget(hero, 0, 1, null, false) == crowded);
        // Stage 1 is skipped with flags 1 but allowed with flags 3.
        crowded.stage = 1;
        assertEquals("stage 1 left out by the flags", null, hunt(0).findBestTarget(hero, 0, 1, null, false));
        assertTrue(hunt(0).findBestTarget(hero, 0, 3, null, false) == crowded);
    }

    @Test
    public void monstersNearAPkPlayerAreLeftButNotByTheCircleBot() {
        monster(0, 100);
        monster(0, 124);
        Monster far = monster(0, 900);
        Player pk = new Player();
        pk.id = 7;
        pk.type = 3;
        pk.hp = 100;
        pk.place(150, 400);
        GameCore.players.addElement(pk);
        // The PK player at 150 stands beside the pair, so the hunt goes to the monster at 900,
        // while the circle bot still takes the pair.
        AutoBot.updatePlayerTarget(pk);
        assertTrue(hunt(0).findBestTarget(hero, 0, 1, null, false) == far);
        assertTrue(new CircleBot().findBestTarget(hero, 0, 1, null, false).mapX < 200);
        // Status 14 marks the PK player as dead, so the pair can be chosen again.
        pk.status = 14;
        assertTrue("a dead PK player is no danger", hunt(0).findBestTarget(hero, 0, 1, null, false).mapX < 200);
    }

    @Test
    public void theFilterKeepsToUsableItemsAndCategory19IsAlwaysTaken() {
        // Without the filter any item is wanted; with it, the unusable cloth is refused. A usable
        // item, or a category 19 item even though unusable, is still picked up.
        Waypoint cloth = item(100, 0, false);
        assertTrue(Session.wantsItem(cloth.info));
        assertTrue(hunt(0).hasItemToPick());
        FilterState.enabled = true;
        assertFalse(Session.wantsItem(cloth.info));
        assertFalse(hunt(0).hasItemToPick());
        item(16, 0, true);
        assertTrue(hunt(0).hasItemToPick());
        GameCore.items.removeElementAt(1);
        item(218, 19, false);
        assertTrue(hunt(0).hasItemToPick());
        assertFalse("the circle bot picks nothing up", new CircleBot().hasItemToPick());
    }

    @Test
    public void aWaypointHuntEndsItsPassWhenNoWaypointHasAMonsterAndTakesOneThereLater() throws Exception {
        Session.useWaypoints = true;
        Session.waypointX.addElement(new Integer(100));
        Session.waypointY.addElement(new Integer(400));
        Session.waypointX.addElement(new Integer(900));
        Session.waypointY.addElement(new Integer(400));
        // The pass runs on its own thread so a pass that never ends fails the test after a
        // two-second join rather than hanging it.
        Thread pass = new Thread(new Runnable() {
            public void run() {
                hunt(0).findBestTarget(hero, 0, 1, null, false);
            }
        });
        pass.start();
        pass.join(2000);
        boolean looping = pass.isAlive();
        // A monster at 900 lies on the second waypoint, so the next pass should hold it as
        // pendingMonster.
        Monster there = monster(0, 900);
        hunt(0).findBestTarget(hero, 0, 1, null, false);
        // Session is reset before the asserts, so the waypoint statics are cleared even when an
        // assert fails.
        Session.cinitclone();
        assertFalse("the pass ends", looping);
        assertTrue(hero.pendingMonster == there);
    }

    @Test
    public void aGroupLeaderCyclesZonesWithItsPartyNearAndNotWithItAway() {
        Session.zoneCycle = true;
        Session.followName = "Hero";
        Sys.targetNames.addElement("Lan");
        Friend lan = new Friend((byte) 0, 1, "Lan", 0);
        lan.id = 7;
        lan.player = new Player();
        lan.player.place(900, 400);
        GameCore.friends.addElement(lan);
        AutoBot leader = new AssistBot();
        leader.autoAttack(-1, 1);
        assertEquals("the party is away", 0, Session.cycleIndex);
        lan.player.place(550, 400);
        leader.autoAttack(-1, 1);
        assertEquals(1, Session.cycleIndex);
        Session.cinitclone();
        Sys.targetNames.removeAllElements();
        GameCore.friends.removeAllElements();
    }
}
