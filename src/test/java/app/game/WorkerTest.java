/*
 * Tests the mod's worker cycle in the running game. Each test sets the bag, stats or AutoBot's
 * static flags, then sets AutoBot.activeTask to a mode whose step only chats "step", and the
 * worker starts its cycle. Where order matters, at() finds each expected line's position in the
 * log after mark, and the positions are compared. Other tests cover the items picked from the mod
 * menu, buff waits, the level-keeping exp rules, the on/off hour window and the ticket and potion
 * buying done when the hero is brought home.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;
import testkit.Device;
import testkit.TestServer;

/**
 * The mod's worker in the running game (AutoBot.run, every 100 ms while a mode is set): its steps
 * as the server's log shows them, in their order, the items the mod menu hands it, and the exp
 * rules that come before them.
 */
public class WorkerTest {
    /**
     * A new server for each test, stopped in end together with the device.
     */
    private TestServer server;

    @Before
    public void serve() throws Exception {
        server = new TestServer();
        Client.inWorld(server.port());
    }

    @After
    public void end() throws Exception {
        Device.stop();
        server.stop();
    }

    /** A mode whose step only chats, so the log shows when the worker ran it. */
    private static AutoPlayer chattingMode() {
        // The step sends only a chat, so "Hero CHAT text=step" marks when the mode ran, and every
        // other logged action comes from the worker.
        return new AutoPlayer() {
            protected void runCycle() {
                Network.getInstance().sendChat("step");
            }
        };
    }

    /**
     * Waits for the text, then returns its first index in the log after the mark; comparing two
     * such indexes shows which was sent first.
     */
    private int at(String text) throws Exception {
        server.expect(text);
        return server.since().indexOf(text);
    }

    /** One item of the kind in each of the client's bag slots from the first up to the last, not included. */
    private static void fill(int kind, int first, int last) {
        Item[] bag = (Item[]) Player.current().bag.clone();
        for (int slot = first; slot < last; slot++) {
            bag[slot] = new Item(ItemTable.get((short) kind), slot, 1);
        }
        Player.current().bag = bag;
    }

    @Test
    public void aCycleRunsTheModeThenPotionsSellingRefiningTheTimedSaleAndThePickUp() throws Exception {
        // The 6000 given to asw comes back as value=6000 in the timed sale's ACTION.
        Client.chat("tts");
        Client.chat("asw 100 6000");
        Player hero = Player.current();
        // One item of kind 100 in slot 4 and nine of kind 455 in slots 5 to 13; the later check
        // expects slot 5 emptied.
        fill(100, 4, 5);
        fill(455, 5, 14);
        // Low hp and mp make the worker use potions: mana from slot 1 before health from slot 0.
        hero.hp = 100;
        hero.mp = 10;
        AutoBot.attractItems = true;
        server.mark();
        AutoBot.activeTask = chattingMode();
        int step = at("Hero CHAT text=step");
        int mana = at("Hero USE_ITEM slot=1");
        int health = at("Hero USE_ITEM slot=0");
        int sale = at("Hero ACTION npc=100 option=4");
        int refine = at("Hero ACTION npc=103 option=13");
        int timed = at("Hero ACTION npc=105 option=4 value=6000");
        int pickup = at("Hero PICKUP");
        // The order asserted is step, mana, health, sale, refine, timed sale, pickup; the log is
        // the failure message, so a failure shows it.
        assertTrue(server.since(), step < mana && mana < health && health < sale && sale < refine && refine < timed && timed < pickup);
        assertEquals("the nine stones went", null, hero.bag[5]);
        assertTrue("the pet check pinned the pet slot's icon", Alerts.pinnedIcons[0] == hero.findSkill(0));
        assertEquals("Point.fetch gave nothing here", "", AutoBot.remoteText);
        assertTrue("the remote text is posted at the start", Dialog.getInstance().find(Point.channelNames[0]) != null);
    }

    @Test
    public void theBannerOptionWithoutItsSavedCountLeavesTheRestOfTheCycleRunning() throws Exception {
        // With the banner option on and no saved count, the test passes only if the cycle still
        // reaches PICKUP.
        AutoBot.bannerEnabled = true;
        AutoBot.activeTask = chattingMode();
        AutoBot.attractItems = true;
        server.mark();
        server.expect("Hero PICKUP");
    }

    @Test
    public void inASchoolAFullBagIsAskedForAgainAndTheServersBagAnswersTheWait() throws Exception {
        Player hero = Player.current();
        // Kind 16 fills the eleven slots 4 to 14. The worker's ACTION to npc 107 gets the server's
        // bag back, which empties slot 4.
        fill(16, 4, 15);
        server.mark();
        AutoBot.activeTask = chattingMode();
        server.expect("Hero ACTION npc=107");
        for (int i = 0; i < 250 && hero.bag[4] != null; i++) {
            Thread.sleep(20);
        }
        assertNull("the server's bag came back", hero.bag[4]);
        // Setting needsRefresh makes the worker send the request again; by the time it is logged,
        // the flag is cleared.
        hero.needsRefresh = true;
        server.mark();
        server.expect("Hero ACTION npc=107");
        assertTrue(!hero.needsRefresh);
    }

    /**
     * Polls Combat.mapId for up to 5 s, then asserts it.
     */
    private static void waitForMap(int map) throws InterruptedException {
        for (int i = 0; i < 250 && Combat.mapId != map; i++) {
            Thread.sleep(20);
        }
        assertEquals(map, Combat.mapId);
    }

    @Test
    public void withoutAZoneTicketTheWorkerGoesHomeFromTheWildAndBuysOneOnMap138WithItem17WhenHpIsSet() throws Exception {
        Player hero = Player.current();
        // Empties bag slots 1 and 2 through the server and waits until both are null before the
        // worker starts.
        Network.getInstance().sellItem(1);
        Network.getInstance().sellItem(2);
        for (int i = 0; i < 250 && (hero.bag[1] != null || hero.bag[2] != null); i++) {
            Thread.sleep(20);
        }
        Client.chat("gm2");
        waitForMap(2);
        AutoBot.activeTask = chattingMode();
        // On map 2 the worker sends REVIVE how=0, and the hero lands on map 0.
        server.expect("Hero REVIVE how=0");
        waitForMap(0);
        Client.chat("hp");
        server.mark();
        Client.chat("gm138");
        // After "hp" and a move to map 138, the worker visits npc 4 then 9, then npc 3 then 7, in
        // that order.
        int ticketShop = at("Hero ACTION npc=4 option=0 value=0");
        int ticket = at("Hero ACTION npc=9 option=6 value=1");
        int potionShop = at("Hero ACTION npc=3 option=0 value=0");
        int potions = at("Hero ACTION npc=7 option=4 value=10000");
        assertTrue(server.since(), ticketShop < ticket && ticket < potionShop && potionShop < potions);
        // The bought items come in with the server's answers, so the test waits for item 17 before
        // counting: one of item 35 and 10000 of item 17.
        for (int i = 0; i < 250 && Player.itemCount(17) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, Player.itemCount(35));
        assertEquals(10000, Player.itemCount(17));
    }

    @Test
    public void theMenuQueuesABagItemForUpgradeAndWatchesAPotion() throws Exception {
        fill(455, 5, 8);
        // The menu entries queue the kind-455 items in slots 5 to 7 for upgrade, and the worker
        // sends value=7 and value=5 to npc 102.
        Client.press(-6);
        Device.choose("N\u00e2ng c\u1ea5p", Client.FRAMES);
        Device.choose("L\u1ec7nh b\u00e0i", Client.FRAMES);
        server.mark();
        AutoBot.activeTask = chattingMode();
        server.expect("Hero ACTION npc=102 option=2 value=7");
        server.expect("Hero ACTION npc=102 option=2 value=5");
        // Choosing the potion entry adds it to the watched items, and the ticker confirms; after
        // that the worker uses slot 0. Choosing it again removes it.
        Client.press(-6);
        Device.choose("T\u1ef1 d\u00f9ng", Client.FRAMES);
        Device.choose("B\u00ecnh m\u00e1u", Client.FRAMES);
        assertTrue(Client.tickerHas("\u0110\u00e3 th\u00eam B\u00ecnh m\u00e1u"));
        server.expect("Hero USE_ITEM slot=0");
        Client.press(-6);
        Device.choose("T\u1ef1 d\u00f9ng", Client.FRAMES);
        Device.choose("B\u00ecnh m\u00e1u", Client.FRAMES);
        assertTrue("chosen again, it is taken off", Client.tickerHas("\u0110\u00e3 b\u1ecf B\u00ecnh m\u00e1u"));
    }

    @Test
    public void aWatchedItemWaitsWhileABuffOfItsGroupIsOnUntilItsTimeEnds() throws Exception {
        // Watches both potions: the first pass picks the first one, the second pass the other.
        for (int i = 0; i < 2; i++) {
            Client.press(-6);
            Device.choose("T\u1ef1 d\u00f9ng", Client.FRAMES);
            Device.choose(i == 0 ? "B\u00ecnh m\u00e1u" : "B\u00ecnh mana", Client.FRAMES);
        }
        AutoBot.activeTask = chattingMode();
        server.expect("Hero USE_ITEM slot=1");
        server.mark();
        // Builds a BUFF_ON payload and feeds it to the client through EngineTest.receive.
        ByteArrayOutputStream heal = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(heal);
        out.writeShort(5);
        out.writeByte(2);
        out.writeShort(4);
        EngineTest.receive(GameServer.BUFF_ON, heal);
        server.expect("Hero USE_ITEM slot=1");
        // Checked just after the next slot-1 use, so at least one cycle ran with the buff on and
        // skipped slot 0.
        assertTrue("the heal of the heal's group waits, the mana does not", server.since().indexOf("slot=0") < 0);
        server.expect("Hero USE_ITEM slot=0");
        assertTrue("the buff's time ended", Player.current().buffs.isEmpty());
    }

    @Test
    public void keepingTheLevelSwitchesToNegativeExpAndLogsOutAt95Percent() throws Exception {
        Client.chat("glv");
        Player hero = Player.current();
        // Multiplying before dividing keeps the integer result exact: with 1234 for the level,
        // 1234 * 60 / 100 = 740, while 1234 / 100 * 60 = 720.
        hero.exp = Alerts.levelExp[hero.level] * 60 / 100;
        server.mark();
        AutoBot.activeTask = chattingMode();
        for (int i = 0; i < 250 && !(AutoBot.activeTask instanceof NegativeExpBot); i++) {
            Thread.sleep(20);
        }
        assertTrue("past the ratio, before the mode's step", AutoBot.activeTask instanceof NegativeExpBot);
        // The switch happens before the mode's step, so no "text=step" follows the mark.
        assertTrue("the mode's step did not run", server.since().indexOf("text=step") < 0);
        hero.exp = Alerts.levelExp[hero.level] * 95 / 100;
        for (int i = 0; i < 250 && Codec.getInstance() != null; i++) {
            Thread.sleep(20);
        }
        assertNull("logged out", Codec.getInstance());
        assertNull(AutoBot.activeTask);
        // The keepLevel setting is saved and outlives the test, so it is reset here.
        SettingStore.putInt("keepLevel", -1);
    }

    @Test
    public void theOnOffWindowClosesTheConnectionWhileItHolds() throws Exception {
        Client.chat("on");
        // Start and stop hour are both the current hour on the calendar from getGmt7Calendar, and
        // minutes 0 to 60 cover the whole hour, so the current time is inside the window.
        AutoBot.startHour = AutoBot.stopHour = AutoPlayer.getGmt7Calendar().get(java.util.Calendar.HOUR_OF_DAY);
        AutoBot.stopMinute = 0;
        AutoBot.stopMinute2 = 60;
        AutoBot.activeTask = chattingMode();
        for (int i = 0; i < 250 && Codec.getInstance() != null; i++) {
            Thread.sleep(20);
        }
        assertNull("closed in the window", Codec.getInstance());
        assertTrue(Client.tickerHas("Disss OFF"));
    }
}
