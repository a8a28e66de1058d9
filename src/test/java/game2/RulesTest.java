/*
 * Tests the bots' rules as plain calls on one device started for the class with its frame loop
 * stopped and no server. Before each test, emptyWorld resets the bot and command state and puts
 * the hero at 100,400 with 500 hp and one type 1 skill. It also sets map 1, zone 0, width 1440.
 * Monsters come from monster(), whose id is its x. Where a rule waits on the server, a helper
 * thread answers, as answer() does for zone changes. Flags a test changes are set back at its end.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on: target choice, zone cycling, the pinned boss, the item filter, the
 * ticker's merge, the party check and the trail's reach. The device runs with its frame loop
 * stopped and no server: the tests set the world as the server would.
 */
public class RulesTest {
    @BeforeClass
    public static void startDevice() throws Exception {
        Emulator.start();
        // Clearing running and waiting 200 ms stops the frame loop, so only the tests' own calls
        // change the world.
        GameCanvas.running = false;
        Thread.sleep(200);
    }

    @AfterClass
    public static void stopDevice() throws Exception {
        Emulator.stop();
    }

    @Before
    public void emptyWorld() {
        AutoBotBase.cinitclone();
        Commands.cinitclone();
        Actions.groundItems.removeAllElements();
        Player hero = Player.myPlayer();
        hero.setPosition(100, 400);
        hero.hp = hero.maxHp = 500;
        hero.skills.removeAllElements();
        SkillTemplate template = new SkillTemplate();
        template.type = 1;
        Skill skill = new Skill(template, 800, 60, 40, 3, 5);
        hero.skills.addElement(skill);
        hero.defaultSkill = skill;
        KeyState.setMap(1, 0);
        MapState.width = 1440;
        new ChildBot();
    }

    /**
     * Places a monster of the kind at x, y 400, with its spawn point there too and the given tier.
     * Its id is x, so ids stay distinct as long as no two monsters share an x.
     */
    private static Monster monster(int kind, int x, int tier) {
        Monster m = new Monster();
        m.id = x;
        m.templateId = kind;
        m.spawnX = x;
        m.spawnY = 400;
        m.set(x, 400, 100, 100, 2);
        m.tier = tier;
        Commands.monsters.addElement(m);
        return m;
    }

    @Test
    public void theTargetIsTheBiggestPackOfTheKindAndAnAllowedEliteComesFirst() {
        SkillAttack bot = new SkillAttack();
        monster(0, 300, 0);
        monster(1, 310, 0);
        monster(1, 320, 0);
        Monster pack = monster(0, 600, 0);
        monster(0, 620, 0);
        // Kind 0 stands at 300, 600 and 620, and kind 1 at 310 and 320. The one at 300 has only
        // kind 1 beside it, so the pair at 600 and 620 is the biggest kind 0 pack, and 600 is
        // chosen.
        assertSame("monsters of another kind don't make a pack", pack, bot.findBestTarget(Player.myPlayer(), 0, 1, null, false));
        Monster elite = monster(0, 900, 1);
        assertSame(pack, bot.findBestTarget(Player.myPlayer(), 0, 1, null, false));
        // The tier 1 monster at 900 loses to the pack when the third argument is 1 but comes first
        // when it is 3.
        assertSame(elite, bot.findBestTarget(Player.myPlayer(), 0, 3, null, false));
    }

    @Test
    public void aPinnedBossStaysPinnedAndItsSpotIsAvoided() {
        Player.attackElite = true;
        Player.attackBoss = false;
        Monster boss = monster(0, 800, 2);
        AutoBotBase.addTarget(boss);
        Monster far = monster(0, 300, 0);
        SkillAttack bot = new SkillAttack();
        bot.findBestTarget(Player.myPlayer(), 0, 3, null, false);
        // The tier 2 monster at 800 was added as a target, and the search pins its x even with
        // attackBoss off.
        assertEquals(800, AutoBotBase.pinnedX);
        Monster near = monster(0, 850, 0);
        // With the pin at 800, the monster at 850 beside it is passed over for the one at 300.
        assertSame(far, bot.findBestTarget(Player.myPlayer(), 0, 3, null, false));
        bot.findBestTarget(Player.myPlayer(), 0, -1, null, false);
        assertEquals("the boss itself keeps its pin, whatever the flags", 800, AutoBotBase.pinnedX);
        assertFalse(near == bot.findBestTarget(Player.myPlayer(), 0, 3, null, false));
        // Only attackElite is set back; attackBoss stays false, as the test left it.
        Player.attackElite = false;
    }

    /** Zone changes answered as the server would: the zone counts, then the map load. */
    private static void answer(final int[] counts) {
        // While the map still counts as ready, for up to 300 times 10 ms, the thread hands over
        // the counts if none are held. Once mapReady drops, or after three seconds, it calls
        // setMap(1, 0) as the server's map load would.
        new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 300 && KeyState.mapReady; i++) {
                    if (Actions.getInstance().zoneCounts == null) {
                        Actions.getInstance().zoneCounts = counts;
                    }
                    GameState.sleep(10);
                }
                KeyState.setMap(1, 0);
            }
        }).start();
    }

    @Test
    public void theNextZoneIsTheEmptiestTheNextOneOrTheNextBlockOfFive() {
        Player keeper = new Player();
        keeper.id = 13;
        keeper.setPosition(100, 400);
        Commands.npcs.addElement(keeper);
        // By index, zone 5 holds 0, the fewest, so a normal hunt picks 5. With attackNormal off
        // the hunt takes the zone after 0, which is 1. A ChildBot in zone 7 is in the block 5 to
        // 9, so it jumps to 10.
        int[] counts = {5, 4, 1, 3, 2, 0, 6, 6, 6, 6, 6, 6};
        SkillAttack hunt = new SkillAttack();
        answer(counts);
        hunt.moveToNextZone(0);
        assertEquals("the emptiest", 5, hunt.zoneIndex);
        Player.attackNormal = false;
        AutoBotBase.cinitclone();
        answer(counts);
        hunt.moveToNextZone(0);
        assertEquals("the next", 1, hunt.zoneIndex);
        Player.attackNormal = true;
        AutoBotBase.cinitclone();
        ChildBot child = new ChildBot();
        answer(counts);
        child.moveToNextZone(7);
        assertEquals("the next block of five", 10, child.zoneIndex);
    }

    @Test
    public void aPassOverThePointsWithNoMonsterAtAnyEndsTheSearch() throws Exception {
        Settings.usePoints = true;
        Settings.pointXs.addElement(new Integer(700));
        Settings.pointYs.addElement(new Integer(400));
        final SkillAttack bot = new SkillAttack();
        Thread search = new Thread(new Runnable() {
            public void run() {
                bot.findBestTarget(Player.myPlayer(), 0, 1, null, false);
            }
        });
        // The search runs on its own thread, so an endless loop can't hang the test; whether it
        // ended within one second is recorded.
        search.start();
        search.join(1000);
        boolean ended = !search.isAlive();
        monster(0, 700, 0); // lets an endless search end
        // This join has no limit, so the monster added above must let the search end either way.
        search.join();
        Settings.usePoints = false;
        Settings.pointXs.removeAllElements();
        Settings.pointYs.removeAllElements();
        // Asserted only after the points are cleared, so a failure still leaves them empty for
        // later tests.
        assertTrue("the search ends after one pass", ended);
    }

    @Test
    public void theItemFilterKeepsOnlyTheAlwaysPickedAndQuestItems() {
        ItemTemplate potion = new ItemTemplate();
        potion.type = 1;
        ItemTemplate gem = new ItemTemplate();
        gem.type = 19;
        ItemFilter.enabled = false;
        // With the filter off a type 1 template is picked; with it on, type 1 is refused and type
        // 19 kept.
        assertTrue(Settings.shouldPick(potion));
        ItemFilter.enabled = true;
        assertFalse(Settings.shouldPick(potion));
        assertTrue(Settings.shouldPick(gem));
        ItemFilter.enabled = false;
    }

    @Test
    public void aTickerMessageLikeTheLastQueuedOneJoinsIt() throws Exception {
        ChatHistory.cinitclone();
        ChatHistory.push("Tr\u01b0\u1edbc");
        java.lang.reflect.Field shown = ChatHistory.class.getDeclaredField("current");
        shown.setAccessible(true);
        // Waits until the first message has left the queue and is shown.
        for (int i = 0; i < 250 && shown.get(null) == null; i++) {
            Thread.sleep(20);
        }
        // While a message shows, the ticker leaves the queue alone.
        ChatHistory.push("Nh\u1eadn \u0111\u01b0\u1ee3c B\u00ecnh m\u00e1u");
        ChatHistory.push("Nh\u1eadn \u0111\u01b0\u1ee3c Ng\u1ecdc qu\u00fd");
        ChatHistory.push("Kh\u00e1c h\u1eb3n");
        // The two pushes that share their opening words join into one message: the first text, a
        // comma, then the rest of the second. The third push stays a message of its own.
        assertTrue(Emulator.waitForMessage("Nh\u1eadn \u0111\u01b0\u1ee3c B\u00ecnh m\u00e1u, Ng\u1ecdc qu\u00fd"));
        assertTrue(Emulator.waitForMessage("Kh\u00e1c h\u1eb3n"));
    }

    @Test
    public void thePartyCheckReadsThePartyEntries() {
        GameState.requiredMembers.removeAllElements();
        GameState.requiredMembers.addElement("Lan");
        // Lan is required but not listed, so the check fails until a PlayerEntry of that name is
        // in Commands.entries.
        assertFalse(SyncGate.allMembersListed());
        Commands.entries.addElement(new PlayerEntry(200, (byte) 6, "Lan", true));
        assertTrue(SyncGate.allMembersListed());
        GameState.requiredMembers.removeAllElements();
    }

    @Test
    public void aTrailReachesOnlyTheNearTargets() {
        MessageList targets = new MessageList();
        targets.addElement(new TrailPoint(500, 400, 0));
        targets.addElement(new TrailPoint(600, 400, 0));
        targets.addElement(new TrailPoint(150, 400, 0));
        // Seen from the origin at 100, only the target at 150 stays; create removes those at 500
        // and 600 from the list it is given.
        TrailEffect.create(targets, new TrailPoint(100, 400, -1), 0xFFFFFF);
        assertEquals(1, targets.size());
        assertEquals(150, ((TrailPoint) targets.elementAt(0)).x);
    }
}
