/*
 * Tests the app.game engine beneath the bot modes, each against its own TestServer with the client
 * in the world and the log marked. Some tests go through chat commands and NPC menus as a player
 * would. Others feed server messages straight to PacketHandler.handle through receive, or reach
 * private statics by reflection. Results are read from the server's log with expect and since,
 * from static state in MapState, Combat, Alerts, AutoBot and Player, and from the ticker and
 * dialog.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;
import testkit.Device;
import testkit.Gate;
import testkit.TestServer;

/**
 * What the modes rest on: the NPC menus' tasks, a repeated action's own type, the server's
 * messages to the running mode, which monster and player the engine fights, how it cycles zones,
 * what it does when the hero or a party member falls, and the waits its replies wake.
 */
public class EngineTest {
    /**
     * Created per test in play, and stopped in quit after the device.
     */
    private TestServer server;

    @Before
    public void play() throws Exception {
        server = new TestServer();
        Client.inWorld(server.port());
        server.mark();
    }

    @After
    public void quit() throws Exception {
        // PkList and pickLowestHp are static and changed by some tests; clearing the list and
        // setting the flag to false keeps those changes from reaching later tests.
        PkList.clear();
        Player.pickLowestHp = false;
        Device.stop();
        server.stop();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, until the device shows an LCDUI List,
     * the form the NPC menus take.
     */
    private static void waitForList() throws InterruptedException {
        for (int i = 0; i < 250 && !(Device.current() instanceof List); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void theZoneKeepersMenuChangesZoneThroughSlotRunnable() throws Exception {
        // f13 opens NPC 13's menu, and choosing zone 1 sends GO_ZONE with slot -1; zoneId is
        // polled because it changes only after the send.
        Client.chat("f13");
        waitForList();
        Device.choose("Khu 1", Client.FRAMES);
        server.expect("GO_ZONE zone=1 slot=-1");
        for (int i = 0; i < 250 && MapState.zoneId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, MapState.zoneId);
    }

    @Test
    public void theQuestNpcsOptionRunsThroughRepeatedCommand() throws Exception {
        Client.chat("f33");
        waitForList();
        Device.choose("Nh\u1eadn qu\u00e0", Client.FRAMES);
        server.expect("ACTION npc=33 option=2 value=0");
        // Choosing the quest option sets Combat.mode to the NPC's id, 33.
        assertEquals(33, Combat.mode);
    }

    @Test
    public void aRepeatedActionRunsItsOwnTypeNotTheBannersType() throws Exception {
        // bannerType is set to 4 first. The task of type 6 must still send its own option on NPC
        // 33 and no request to npc 4, showing that it runs its own type.
        AutoBot.bannerType = 4;
        AutoBot.pushTask(new RepeatedActionTask(6, 1));
        server.expect("NPC_MENU npc=33");
        server.expect("ACTION npc=33 option=0 value=3");
        assertTrue("type 6 buys nothing", server.since().indexOf("npc=4 ") < 0);
        // An item with id 304 goes into bag slot 10. The assertion treats it as more than the type
        // 4 task's count of 2, so no request to npc 9 is expected.
        ItemCheck cake = new ItemCheck();
        cake.id = 304;
        Player.current().bag[10] = new Item(cake, 10, 3);
        server.mark();
        AutoBot.pushTask(new RepeatedActionTask(4, 2));
        server.expect("ACTION npc=33 option=1 value=0");
        assertTrue("holding more than the count buys none", server.since().indexOf("npc=9 ") < 0);
    }

    @Test
    public void aMapChangeClearsTheMapAndTheRunningModeTravelsBack() throws Exception {
        // The first ATTACK shows the mode runs. The mark is set after the move to map 33, so the
        // GO_MAP to map 1 found next must come from the mode travelling back.
        Client.chat("tsa");
        server.expect("ATTACK");
        Client.chat("gm33");
        server.expect("GO_MAP map=33");
        server.mark();
        server.expect("GO_MAP map=1");
        for (int i = 0; i < 250 && MapState.mapId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals("the mode travels back to its map", 1, MapState.mapId);
        // Every monster left must have an id of 25 or less, so none from map 33 stays after the
        // change.
        for (int i = 0; i < Alerts.monsterList.size(); i++) {
            assertTrue("none of map 33's monsters", ((Monster) Alerts.monsterList.elementAt(i)).id <= 25);
        }
    }

    @Test
    public void theHerosSkillMessageChainsItsTargetsWithABolt() throws Exception {
        Client.chat("tsa");
        // The skill message targets monsters 1, 5 and 9; clusterTargets is polled because it is
        // filled only once that message is handled.
        server.expect("ATTACK kind=1 monsters=[1, 5, 9]");
        for (int i = 0; i < 250 && Player.current().clusterTargets == null; i++) {
            Thread.sleep(20);
        }
        ItemSlot[] chained = Player.current().clusterTargets;
        assertEquals(3, chained.length);
        assertEquals(15, chained[0].getCost());
    }

    @Test
    public void withDodgeOnAListedPlayerOnTheMapHangsUp() throws Exception {
        // Adds a name to the avoid list through the kt form, in the same steps as
        // ChatCommandsTest.
        Client.chat("kt");
        Device.command("Th\u00eam", Client.FRAMES);
        ((javax.microedition.lcdui.TextField) ((javax.microedition.lcdui.Form) Device.current()).get(0)).setString("H\u1eafc Y");
        Device.command("OK", Client.FRAMES);
        Device.command("Xong", Client.FRAMES);
        Client.chat("ne");
        assertTrue(AutoBot.autoAvoidPk);
        Client.chat("tsa");
        // With dodge on and the listed player on the map, starting tsa drops the connection:
        // Codec.getInstance() becomes null, and the dialog shows its message.
        for (int i = 0; i < 250 && Codec.getInstance() != null; i++) {
            Thread.sleep(20);
        }
        assertEquals(null, Codec.getInstance());
        assertEquals("Disss N\u00e9 pk", Dialog.getInstance().message);
    }

    /** The herb's setting on and its threshold 1, saved, and the game started again. */
    private void herbSettings() throws Exception {
        // autoHlct 1 turns the herb on. Among the nine chip fields the seventh, 1, is the only
        // field holding 1 and matches the threshold of 1 this helper sets.
        SettingStore.putString("chipAutopk", "10;20;2;926;120;50;1;2;5");
        SettingStore.putInt("autoHlct", 1);
        // The chip line is read at start, so the client is stopped and brought into the world
        // again.
        Device.stop();
        Client.inWorld(server.port());
        server.mark();
    }

    @Test
    public void theHerbIsEatenWhileItsSettingAndThresholdHold() throws Exception {
        herbSettings();
        BotsTest.start("tsa", AttackAction.class);
        server.expect("ATTACK");
        assertTrue("no PK points: none eaten at full health", server.since().indexOf("USE_ITEM slot=3") < 0);
        Client.chat("e");
        // On map 0 the restarted mode finds pkPoints at 1, which meets the threshold of 1, so it
        // eats from bag slot 3 and posts the ticker message.
        Client.chat("gm0");
        for (int i = 0; i < 250 && Combat.mapId != 0; i++) {
            Thread.sleep(20);
        }
        BotsTest.start("tsa", AttackAction.class);
        // Map 0 has no monster, so no fight's STATS sets the points back before the mode's next step.
        Player.current().pkPoints = 1;
        server.expect("USE_ITEM slot=3");
        assertTrue(Client.tickerHas("l\u01b0\u01a1ng chi th\u1ea3o"));
    }

    @Test
    public void aPlayerKilledInPkModeGivesAPkPointThatTheHerbClears() throws Exception {
        herbSettings();
        // With the listed player 1002 fought in PK mode, the kill gives a PK point; the herb,
        // eaten from slot 3, then brings pkPoints back to 0.
        PkList.add("H\u1eafc Y");
        Client.chat("pk");
        BotsTest.start("ak", FarmBot.class);
        server.expect("players=[1002");
        server.expect("USE_ITEM slot=3");
        for (int i = 0; i < 250 && Player.current().pkPoints != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, Player.current().pkPoints);
    }

    @Test
    public void moneyOnTheGroundIsPickedUpIntoTheBagWithinThePickUpRange() throws Exception {
        Client.chat("x0");
        // x0 stores -1, which the assertion's message reads as no limit.
        assertEquals("x with no number: no limit", -1, AutoBot.pickupRange);
        Client.chat("tsa");
        server.expect("PICKUP id=");
        for (int i = 0; i < 250 && !Player.hasItem(218); i++) {
            Thread.sleep(20);
        }
        assertTrue("the jewel (category 19) is in the bag", Player.hasItem(218));
    }

    @Test
    public void locdoKeepsTheModeToUsableItemsAndTdmDelaysItsMapMove() throws Exception {
        Client.chat("x0");
        Client.chat("locdo");
        Client.chat("tsa");
        server.expect("ATTACK");
        // Waits until a second ATTACK follows the first, one full cycle, before checking that no
        // PICKUP was sent.
        for (int i = 0; i < 250 && server.since().indexOf("ATTACK", server.since().indexOf("ATTACK") + 1) < 0; i++) {
            Thread.sleep(20);
        }
        assertTrue("a cycle went by and the jewel stayed: it is not usable", server.since().indexOf("PICKUP") < 0);
        // A second locdo turns the filter off, and the jewel is then picked up.
        Client.chat("locdo");
        server.expect("PICKUP id=");
        Client.chat("tdm2000");
        Client.chat("gm33");
        server.expect("GO_MAP map=33");
        // Timed from the send to map 33. With tdm at 2000 ms, the GO_MAP back must come at least
        // 1500 ms later, 500 ms below the set delay.
        long arrived = System.currentTimeMillis();
        server.expect("GO_MAP map=1");
        assertTrue("the way back waits tdm's delay", System.currentTimeMillis() - arrived >= 1500L);
    }

    /** One server message, as the connection hands it on. */
    static void receive(byte command, ByteArrayOutputStream payload) {
        // The same bytes go both as the array and as a stream over it, so the handler gets both
        // forms of one message.
        byte[] data = payload.toByteArray();
        PacketHandler.handle(command, data, new DataInputStream(new ByteArrayInputStream(data)));
    }

    @Test
    public void tsByLevelAndTsxByKindFightOnlyThatKind() throws Exception {
        // ts1 picks targets by level and tsx1 by kind; in both cases the list must start with
        // monster 17, and since() must hold no list that starts with monster 1.
        BotsTest.start("ts1", AttackAction.class);
        server.expect("ATTACK kind=1 monsters=[17");
        Client.chat("e");
        server.mark();
        BotsTest.start("tsx1", AttackAction.class);
        server.expect("ATTACK kind=1 monsters=[17");
        assertTrue("not the nearer rabbits", server.since().indexOf("monsters=[1,") < 0);
    }

    @Test
    public void aFallenHeroIsRecalledWithWakeUpOffAndReturnedHomeWithItOn() throws Exception {
        // The STATS fields are written as two ints, two bytes and two ints. The REVIVE sends that
        // follow show the hero now counts as fallen when tsa starts.
        AutoBot.wakeUp = false;
        ByteArrayOutputStream stats = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stats);
        out.writeInt(0);
        out.writeInt(100);
        out.writeByte(14);
        out.writeByte(0);
        out.writeInt(0);
        out.writeInt(0);
        receive(GameServer.STATS, stats);
        BotsTest.start("tsa", AttackAction.class);
        // With wakeUp off the engine sends REVIVE how=1. With it on, it sends how=0, which brings
        // the hero to map 0 with hp above 0 before the mode heads back to map 1.
        server.expect("REVIVE how=1");
        AutoBot.wakeUp = true;
        server.expect("REVIVE how=0");
        for (int i = 0; i < 250 && Combat.mapId != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("home", 0, Combat.mapId);
        assertTrue(Player.current().hp > 0);
        server.expect("GO_MAP map=1");
    }

    @Test
    public void zonesCycleToTheNextTheLeastCrowdedOrTheNextBlockOfFive() throws Exception {
        // lastMoveTime is private and static; it is set to 0 before each later switchZone call,
        // clearing the time of the previous move.
        Field lastMove = AutoPlayer.class.getDeclaredField("lastMoveTime");
        lastMove.setAccessible(true);
        AttackAction mode = new AttackAction();
        // From zone 1 the next zone, 2, is tried; the full-zone message follows, and the map is
        // entered again, as zone keeper 13 appearing shows.
        mode.switchZone(1);
        server.expect("GO_ZONE zone=2 slot=2");
        assertTrue("zone 2 holds three: full", Client.tickerHas("\u0111\u00e3 \u0111\u1ea7y"));
        for (int i = 0; i < 250 && Alerts.findPlayerById(13) == null; i++) {
            Thread.sleep(20);
        }
        assertTrue("the map again, its zone keeper in it", Alerts.findPlayerById(13) != null);
        lastMove.setLong(null, 0L);
        // With pickLowestHp on, the choice is the least crowded zone, 3.
        Player.pickLowestHp = true;
        server.mark();
        mode.switchZone(1);
        server.expect("GO_ZONE zone=3 slot=2");
        lastMove.setLong(null, 0L);
        server.mark();
        // A ChildBot switching from zone 1 sends zone 1, and zoneId follows it there.
        new ChildBot().switchZone(1);
        server.expect("GO_ZONE zone=1 slot=2");
        for (int i = 0; i < 250 && MapState.zoneId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, MapState.zoneId);
    }

    @Test
    public void doikhuTurnsTheZoneCyclingOnAndOff() throws Exception {
        // doikhu toggles Player.autoCycle. With it on, tsx3 leads to a GO_ZONE, and a second
        // doikhu turns it off.
        Client.chat("doikhu");
        assertTrue(Client.tickerHas("B\u1eadt auto chuy\u1ec3n map"));
        BotsTest.start("tsx3", AttackAction.class);
        server.expect("GO_ZONE zone=1");
        Client.chat("doikhu");
        assertFalse(Player.autoCycle);
    }

    @Test
    public void withPkOnAListedPlayerIsChasedAndFoughtInPkMode() throws Exception {
        PkList.add("H\u1eafc Y");
        Client.chat("pk");
        assertTrue(AutoBot.autoPk);
        // acpk moves toward the listed player at x 720, turns on PK mode 3 and attacks with kind 2
        // a list that holds 1002 but not party member 1001.
        BotsTest.start("acpk", WaitPkBot.class);
        server.expect("MOVE x=720");
        server.expect("PK mode=3");
        server.expect("ATTACK kind=2 monsters=[");
        assertTrue(server.since().indexOf("players=[1002") >= 0);
        assertTrue("the party member is spared", server.since().indexOf("1001") < 0);
    }

    @Test
    public void aHealerRevivesAFallenPartyMember() throws Exception {
        Device.stop();
        Client.atCharacterSelect(server.port());
        // Key '6' followed by -6 enters the world as the character named Lan instead of the first
        // one.
        Client.press('6');
        Client.press(-6);
        Client.waitFor(WorldScreen.class);
        assertEquals("Lan", Player.current().name);
        Client.chat("gm1");
        for (int i = 0; i < 250 && Alerts.findPlayerById(1001) == null; i++) {
            Thread.sleep(20);
        }
        // The party member's hp is set to 0 on the client, and hsx must then send RESCUE for id
        // 1001.
        Alerts.findPlayerById(1001).hp = 0;
        BotsTest.start("hsx", BuffBot.class);
        server.expect("RESCUE id=1001");
    }

    @Test
    public void theSkillMessagesLowerTheHerosManaAndAMapResetClearsTheMap() throws Exception {
        BotsTest.start("acpk", WaitPkBot.class);
        Player hero = Player.current();
        int mp = hero.mp;
        ByteArrayOutputStream used = new ByteArrayOutputStream();
        // SKILL_USED carrying another player's id, 1001, leaves the hero's mp unchanged.
        new DataOutputStream(used).writeInt(1001);
        receive(GameServer.SKILL_USED, used);
        assertEquals("another's skill", mp, hero.mp);
        used.reset();
        // BUFF_USED carrying the hero's own id lowers mp by the default skill's cost.
        new DataOutputStream(used).writeInt(hero.id);
        receive(GameServer.BUFF_USED, used);
        assertEquals(mp - hero.defaultSkill.cost, hero.mp);
        assertFalse(Alerts.monsterList.isEmpty());
        // MAP_RESET has an empty payload; it empties the monster list and sets MapState.busy.
        receive(GameServer.MAP_RESET, new ByteArrayOutputStream());
        assertTrue(Alerts.monsterList.isEmpty());
        assertTrue(MapState.busy);
    }

    @Test
    public void elitesAndHostilePlayersAreTrackedFromTheMapsMessages() throws Exception {
        // In zone 0 only monster 25, of tier 1, is tracked as an elite.
        assertEquals("the elite wolf only", 1, AutoPlayer.monsters.size());
        Monster elite = (Monster) AutoPlayer.monsters.firstElement();
        assertEquals(25, elite.id);
        assertEquals(1, elite.tier);
        // players is private, so it is read by reflection to see which hostile players are
        // tracked.
        Field tracked = AutoPlayer.class.getDeclaredField("players");
        tracked.setAccessible(true);
        ObjectList players = (ObjectList) tracked.get(null);
        assertTrue("no one hostile in zone 0", players.isEmpty());
        Client.chat("k1");
        for (int i = 0; i < 250 && players.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("B\u00e1 \u0110\u1ea1o", ((Player) players.firstElement()).name);
        // CHARACTER_GONE with id 1003 removes that player from the tracked list.
        ByteArrayOutputStream gone = new ByteArrayOutputStream();
        new DataOutputStream(gone).writeInt(1003);
        receive(GameServer.CHARACTER_GONE, gone);
        assertTrue(players.isEmpty());
    }

    @Test
    public void lbNamesAMonsterOf100TimesItsKindsHpAsABoss() throws Exception {
        ByteArrayOutputStream boss = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(boss);
        // A MONSTER message for id 999: an int, three shorts, two ints of 10000, a byte 2 and a
        // boolean false. The ticker check treats 10000 as 100 times its kind's hp of 100.
        out.writeInt(999);
        out.writeShort(0);
        out.writeShort(1000);
        out.writeShort(400);
        out.writeInt(10000);
        out.writeInt(10000);
        out.writeByte(2);
        out.writeBoolean(false);
        receive(GameServer.MONSTER, boss);
        Client.chat("lb");
        assertTrue("the rabbit of 100 x 100 hp, not the elite wolf", Client.tickerHas("Mob: Th\u1ecf R\u1eebng lv: 0, "));
    }

    @Test
    public void theWaitsAreWokenByTheRepliesTheyWaitFor() throws Exception {
        // One flag per waiting thread; each thread writes its own flag, and the main thread reads
        // them after join.
        final boolean[] woken = new boolean[3];
        Thread bag = new Thread(new Runnable() {
            public void run() {
                woken[0] = Waiter.waitResponse();
            }
        });
        Thread menu = new Thread(new Runnable() {
            public void run() {
                woken[1] = ThreadGate.waitLong();
            }
        });
        Thread pickup = new Thread(new Runnable() {
            public void run() {
                woken[2] = AutoFlags.waitShortly();
            }
        });
        // Called with no reply pending, the short wait returns false once it runs out.
        assertFalse("no reply: the short wait runs out", AutoFlags.waitShortly());
        bag.start();
        // The sleep gives the thread time to start waiting before selectMenu sends the request
        // whose reply wakes it; join waits at most six seconds.
        Thread.sleep(100);
        Network.getInstance().selectMenu(33, 2, 16);
        bag.join(6000);
        menu.start();
        Thread.sleep(100);
        // openMenu's reply is what ThreadGate.waitLong waits for; join allows eight seconds.
        Network.getInstance().openMenu(33);
        menu.join(8000);
        pickup.start();
        Thread.sleep(50);
        // Picks up the first item on the ground, and its reply must wake waitShortly within the
        // one-second join.
        Network.getInstance().sendPickup(((ItemDrop) Alerts.itemList.firstElement()).dropId);
        pickup.join(1000);
        assertTrue("the bag with the gift", woken[0]);
        assertTrue("the NPC's menu", woken[1]);
        assertTrue("the pick-up", woken[2]);

        // Gate.secondWakeEndsTheWait is given ThreadGate and the names of its waitIndefinitely and
        // wakeIndefinite methods.
        assertTrue("the wake after it waits reaches it", Gate.secondWakeEndsTheWait(ThreadGate.class, "waitIndefinitely", "wakeIndefinite"));
    }
}
