package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testkit.Device;
import testkit.TestServer;

/**
 * What the modes rest on: the NPC menus' tasks, a repeated action's own type, the server's
 * messages to the running mode.
 */
public class EngineTest {
    private TestServer server;

    @Before
    public void play() throws Exception {
        server = new TestServer();
        Client.inWorld(server.port());
        server.mark();
    }

    @After
    public void quit() throws Exception {
        Device.stop();
        server.stop();
    }

    private static void waitForList() throws InterruptedException {
        for (int i = 0; i < 250 && !(Device.current() instanceof List); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void theZoneKeepersMenuChangesZoneThroughSlotRunnable() throws Exception {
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
        assertEquals(33, Combat.mode);
    }

    @Test
    public void aRepeatedActionRunsItsOwnTypeNotTheBannersType() throws Exception {
        AutoBot.bannerType = 4;
        AutoBot.pushTask(new RepeatedActionTask(6, 1));
        server.expect("NPC_MENU npc=33");
        server.expect("ACTION npc=33 option=0 value=3");
        assertTrue("type 6 buys nothing", server.since().indexOf("npc=4 ") < 0);
    }

    @Test
    public void aMapChangeClearsTheMapForTheRunningMode() throws Exception {
        Client.chat("tsa");
        server.expect("ATTACK");
        Client.chat("gm33");
        server.expect("GO_MAP map=33");
        for (int i = 0; i < 250 && MapState.mapId != 33; i++) {
            Thread.sleep(20);
        }
        assertEquals(33, MapState.mapId);
        assertEquals("only map 33's monsters", 3, Alerts.monsterList.size());
    }

    @Test
    public void theHerosSkillMessageChainsItsTargetsWithABolt() throws Exception {
        Client.chat("tsa");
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
        Client.chat("kt");
        Device.command("Th\u00eam", Client.FRAMES);
        ((javax.microedition.lcdui.TextField) ((javax.microedition.lcdui.Form) Device.current()).get(0)).setString("H\u1eafc Y");
        Device.command("OK", Client.FRAMES);
        Device.command("Xong", Client.FRAMES);
        Client.chat("ne");
        assertTrue(AutoBot.autoAvoidPk);
        Client.chat("tsa");
        for (int i = 0; i < 250 && Codec.getInstance() != null; i++) {
            Thread.sleep(20);
        }
        assertEquals(null, Codec.getInstance());
        assertEquals("Disss N\u00e9 pk", Dialog.getInstance().message);
    }

    @Test
    public void theHerbIsEatenWhileItsSettingAndThresholdHold() throws Exception {
        SettingStore.putString("chipAutopk", "10;20;2;926;120;50;1;2;5");
        SettingStore.putInt("autoHlct", 1);
        Device.stop();
        Client.inWorld(server.port());
        server.mark();
        Client.chat("tsa");
        server.expect("USE_ITEM slot=3");
        assertTrue(Client.tickerHas("l\u01b0\u01a1ng chi th\u1ea3o"));
    }

    @Test
    public void moneyOnTheGroundIsPickedUpIntoTheBagWithinThePickUpRange() throws Exception {
        Client.chat("x0");
        assertEquals("x with no number: no limit", -1, AutoBot.pickupRange);
        Client.chat("tsa");
        server.expect("PICKUP id=");
        for (int i = 0; i < 250 && !Player.hasItem(218); i++) {
            Thread.sleep(20);
        }
        assertTrue("the jewel (category 19) is in the bag", Player.hasItem(218));
    }
}
