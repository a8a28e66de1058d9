/*
 * Runs each bot and task of the mod menu end to end: a test picks a menu line, then waits for the
 * commands the client sends to appear in the test server's log. Before each test, the first
 * character enters the world and the log is marked, so expect sees only what that test caused.
 * After each test, Emulator.stop ends the bot and waits for its thread before the MIDlet stops.
 * Settings kept in static GameConfig and Inventory fields are set before a menu pick, and some are
 * put back afterwards, since they outlive a test in the JVM.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testkit.TestServer;

/**
 * The bots and tasks of the mod menu, each started as a player starts it, as the server's log
 * shows them play.
 */
public class BotsTest {
    /**
     * Emulator.server starts one server on first use and returns the same one afterwards; it is
     * not stopped here.
     */
    private static final TestServer server = Emulator.server();

    @Before
    public void enter() throws Exception {
        Emulator.enterWorld(server.port());
        // The mark comes after entering, so the log-in and world-entry traffic cannot satisfy a
        // later expect.
        server.mark();
    }

    @After
    public void leave() throws Exception {
        Emulator.stop();
    }

    /** Goes to the map, as the server's map change does, and waits for it. */
    private static void goMap(int map) throws Exception {
        // Sends the map change itself, then polls Battle.currentMap for up to five seconds (250 x
        // 20 ms) without failing. The mark afterwards hides the change from the test's expects.
        ActionSender.getInstance().sendGoMap(map);
        for (int i = 0; i < 250 && Battle.currentMap != map; i++) {
            Thread.sleep(20);
        }
        server.mark();
    }

    @Test
    public void attackSkillHuntsItsKindPicksUpWhatDropsAndChangesZone() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        assertTrue(GameConfig.bot instanceof AttackSkill);
        server.expect("SKILL skill=0");
        // Each expect searches the whole log since the mark for its text, so together they show
        // that each command appears, not the order it came in.
        server.expect("ATTACK kind=1 monsters=[1]");
        server.expect("PICKUP id=");
        server.expect("EFFECT_REQUEST part=0 id=1");
        // The zone change only comes after a cycle of hunting, so it gets twenty seconds instead
        // of expect's ten.
        Emulator.expect(server, "GO_ZONE zone=1 slot=2", 20);
        Emulator.menu("D\u1eebng");
        assertEquals(null, GameConfig.bot);
    }

    @Test
    public void attackSkillEatsTheHerbAndIsRevivedWhenItFallsThenGoesBack() throws Exception {
        GameConfig.autoEatHlct = true;
        // With autoEatHlct on and hlctThreshold at 1, the bot uses the item in bag slot 3. Eating
        // is then switched off, so nothing keeps the hero from falling.
        GameConfig.hlctThreshold = 1;
        goMap(2);
        Emulator.menu("T\u00e0n s\u00e1t G\u1ea5u N\u00e2u");
        server.expect("USE_ITEM slot=3");
        GameConfig.autoEatHlct = false;
        // Revival waits on the hero falling on map 2, so forty seconds are allowed; the GO_MAP
        // after it is the way back to map 2.
        Emulator.expect(server, "REVIVE how=0", 40);
        server.expect("GO_MAP map=2");
    }

    @Test
    public void autoWaitPkHoldsItsSpotAndSpeaks() throws Exception {
        // The spot the bot holds comes from these three fields, and the expected GO_MAP and MOVE
        // echo them.
        GameConfig.targetMap = 33;
        GameConfig.targetX = 300;
        GameConfig.targetY = 400;
        Emulator.menu("Auto \u0111\u1ee9ng ch\u1edd pk");
        server.expect("GO_MAP map=33");
        server.expect("MOVE x=300 y=400");
        server.expect("CHAT text=chao a. e dung day tu chieu");
    }

    @Test
    public void escortAndQuestReturnAtTheQuestNpc() throws Exception {
        goMap(33);
        Emulator.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng");
        Emulator.chatBox("1");
        server.expect("NPC_MENU npc=33");
        server.expect("ACTION npc=33 option=0 value=0");
        // Polls up to five seconds for the player's mode to become 17 before it checks that there
        // is a target.
        for (int i = 0; i < 250 && Inventory.getPlayer().mode != 17; i++) {
            Thread.sleep(20);
        }
        assertNotNull("the child to escort", Inventory.getPlayer().target);
        Emulator.menu("D\u1eabn tr\u1ebb");
        server.expect("ATTACK kind=1");
        // Waits up to ten seconds (500 x 20 ms) for a first buff, then requires exactly one.
        for (int i = 0; i < 500 && Inventory.getPlayer().buffs.size() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("the escort's buff, accepted", 1, Inventory.getPlayer().buffs.size());
        Emulator.menu("Tr\u1ea3 NV");
        server.expect("ACTION npc=33 option=1 value=0");
        // The return is sent although the quest is not done, and the server's refusal arrives as a
        // ticker text.
        assertTrue(Emulator.waitForMessage("Ch\u01b0a ho\u00e0n th\u00e0nh nhi\u1ec7m v\u1ee5"));
    }

    @Test
    public void autoGdAndItemReceiveGoToTheHomeMap() throws Exception {
        Emulator.menu("Auto GD");
        server.expect("GO_MAP map=0");
        Emulator.menu("D\u1eebng");
        goMap(1);
        Emulator.menu("Nh\u1eadn \u0111\u1ed3");
        server.expect("GO_MAP map=0");
    }

    @Test
    public void repeatTaskSendsTheQuestActionItsCountOfTimes() throws Exception {
        Emulator.menu("L\u1eb7p nhi\u1ec7m v\u1ee5");
        Emulator.chatBox("2");
        server.expect("NPC_MENU npc=33");
        // The task sets GameConfig.bot back to null when it ends, so the count waits for that.
        for (int i = 0; i < 250 && GameConfig.bot != null; i++) {
            Thread.sleep(20);
        }
        String log = server.since();
        // split gives one piece more than there are matches, so length - 1 counts the ACTION
        // lines: 2 for a count of 2. This holds as long as text follows the last match, since
        // split drops trailing empty pieces.
        assertEquals(2, log.split("ACTION npc=33 option=0 value=0").length - 1);

        // Puts in a bag of one slot holding 3 of item 304. With repeatMode 4 and 3 above the count
        // of 2, the task sends option 1 twice instead of option 0.
        ItemSlot held = new ItemSlot();
        held.template = new ItemTemplate();
        held.template.id = 304;
        held.count = 3;
        Inventory.bag = new ItemSlot[] {held};
        GameConfig.repeatMode = 4;
        // Marked again, so the first run's ACTION lines are not counted a second time.
        server.mark();
        Emulator.menu("L\u1eb7p nhi\u1ec7m v\u1ee5");
        Emulator.chatBox("2");
        for (int i = 0; i < 250 && GameConfig.bot != null; i++) {
            Thread.sleep(20);
        }
        GameConfig.repeatMode = 0;
        assertEquals("mode 4, holding more than the count", 2, server.since().split("ACTION npc=33 option=1 value=0").length - 1);
    }

    @Test
    public void farmHuntAndChildBotsFightTheirMonsters() throws Exception {
        Emulator.menu("S\u0103n boss");
        server.expect("MOVE x=1200 y=400");
        server.expect("ATTACK kind=1 monsters=[25]");
        // A new mark after each bot's expect means the next bot's ATTACK must be its own, not one
        // left from the bot before.
        server.mark();
        Emulator.menu("Farm");
        server.expect("ATTACK kind=1");
        server.mark();
        Emulator.menu("Luy\u1ec7n tr\u1ebb");
        server.expect("ATTACK kind=1");
    }

    private static boolean hasGroundItem(int id) {
        Item[] items = Inventory.getPlayer().items;
        for (int i = 0; i < items.length; i++) {
            // Only items the pick-up filter accepts count, so the wait ends once the task would
            // take item 38.
            if (items[i] != null && items[i].id == id && GameConfig.shouldPickup(items[i])) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickUpTaskTakesTheGroundItemsOfAFreshWorld() throws Exception {
        // A second server with its own log gives a world whose ground items earlier tests have not
        // taken; finally stops it even on failure.
        TestServer fresh = new TestServer();
        try {
            // Stops the client from enter first, so only one MIDlet runs; leave then stops the one
            // started here.
            Emulator.stop();
            Emulator.enterWorld(fresh.port());
            for (int i = 0; i < 500 && !hasGroundItem(38); i++) {
                Thread.sleep(20);
            }
            fresh.mark();
            Emulator.menu("Nh\u1eb7t \u0111\u1ed3");
            fresh.expect("PICKUP id=37");
            fresh.expect("PICKUP id=38");
        } finally {
            fresh.stop();
        }
    }

    @Test
    public void theZoneCycleTakesTheLeastCrowdedZoneOrFiveOnForTheChild() throws Exception {
        AttackSkill bot = new AttackSkill();
        bot.setTarget(0, 1, 0);
        Inventory.autoLoot = true;
        // With autoLoot on, switchZone asks the server for the zone list, moves to zone 3 and
        // records it in zoneIndex.
        bot.switchZone(0);
        Inventory.autoLoot = false;
        server.expect("ZONE_LIST how=1");
        server.expect("GO_ZONE zone=3 slot=2");
        assertEquals(3, bot.zoneIndex);
        // The five seconds pass before the child bot's switch, which starts from the current zone
        // and goes to zone 1.
        Thread.sleep(5000);
        ChildBot child = new ChildBot();
        child.switchZone(Battle.currentZone);
        server.expect("GO_ZONE zone=1 slot=2");
    }

    @Test
    public void zoneChangeTaskGoesThroughTheZoneKeeper() throws Exception {
        Emulator.menu("\u0110\u1ed5i khu");
        Emulator.chatBox("1");
        // The task first walks to x 120, y 400, then sends GO_ZONE with slot -1, where the bots
        // send slot 2.
        server.expect("MOVE x=120 y=400");
        server.expect("GO_ZONE zone=1 slot=-1");
        for (int i = 0; i < 250 && Battle.currentZone != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, Battle.currentZone);
    }
}
