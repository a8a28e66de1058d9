/*
 * Starts each bot or task from the mod menu in a world entered afresh with a new server from
 * InWorld. The tests then check the commands the server logged since its mark, mostly through
 * server.expect, and check BotState.active for which bot is running. Some tests also hand packets
 * straight to ServerMessages, or set hero and bag fields, to steer a bot. waitForNoBot is how a
 * test learns that a bot has ended on its own.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;
import testkit.Device;

/**
 * The bots and tasks of the mod menu, each started as a player starts it, against the stand-in
 * server; the server's log shows what they sent.
 */
public class BotsTest extends InWorld {
    /**
     * Polls up to 500 × 20 ms, ten seconds, for BotState.active to become null. It returns either
     * way, so callers assert afterwards.
     */
    private static void waitForNoBot() throws InterruptedException {
        for (int i = 0; i < 500 && BotState.active != null; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void attackTaskHuntsThePickedKindAndPicksUpItsDrops() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        assertTrue(BotState.active instanceof AttackTask);
        server.expect("Hero SKILL skill=");
        server.expect("Hero ATTACK kind=1 monsters=[1");
        server.expect("Hero PICKUP");
    }

    @Test
    public void aFallenHeroGoesBackHome() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t S\u00f3i");
        // A STATS packet with int, int, byte, byte and int fields. It is handed to the client
        // every 100 ms, up to 100 times, until REVIVE appears in the log.
        Packet stats = new Packet(GameServer.STATS);
        stats.out().writeInt(0);
        stats.out().writeInt(10);
        stats.out().writeByte(14);
        stats.out().writeByte(0);
        stats.out().writeInt(0);
        for (int i = 0; i < 100 && server.since().indexOf("REVIVE") < 0; i++) {
            ServerMessages.handle(new Packet(stats.command, stats.data()));
            Thread.sleep(100);
        }
        server.expect("Hero REVIVE how=0");
        server.expect("Hero GO_MAP map=1");
    }

    @Test
    public void escortTravelsToNpc33AndFollowsTheChildItGivesWithoutAttackingIt() throws Exception {
        Emulator.menu("D\u1eabn tr\u1ebb");
        server.expect("Hero GO_MAP map=33");
        // With no escort, the bot is expected to end by itself after travelling, so the wait ends
        // with active null.
        waitForNoBot();
        assertNull("no escort yet: the bot stops", BotState.active);

        Emulator.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng NPC 33");
        Device.type("1 0 0", Labels.okLabel, 200);
        server.expect("Hero NPC_MENU npc=33");
        server.expect("Hero ACTION npc=33 option=0 value=0");
        // Polls up to five seconds for the hero's jobId to become 17. The second escort run then
        // checks that the value is kept.
        for (int i = 0; i < 250 && ItemStore.getSelf().jobId != 17; i++) {
            Thread.sleep(20);
        }
        Emulator.menu("D\u1eabn tr\u1ebb");
        // With mp forced to 10, the test expects the bot to attack and then send USE_ITEM for slot
        // 1.
        ItemStore.getSelf().mp = 10;
        server.expect("Hero ATTACK kind=1");
        server.expect("Hero USE_ITEM slot=1");
        assertEquals(17, ItemStore.getSelf().jobId);
        // A split length below 4 means fewer than three attacks are logged. The loop gives the bot
        // up to ten seconds of attacks, and players=[5000] must never be among them.
        for (int i = 0; i < 500 && server.since().split("ATTACK kind=1").length < 4; i++) {
            Thread.sleep(20);
        }
        assertEquals("no attack on the child", -1, server.since().indexOf("players=[5000]"));
    }

    @Test
    public void questReturnAndItemReceiveGoWhereTheirNpcsAre() throws Exception {
        Emulator.menu("Tr\u1ea3 NV");
        server.expect("Hero GO_MAP map=33");
        server.expect("Hero ACTION npc=33 option=1 value=0");
        waitForNoBot();
        Emulator.menu("Nh\u1eadn \u0111\u1ed3");
        server.expect("Hero GO_MAP map=0");
        for (int i = 0; i < 250 && MapState.mapId != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, MapState.zoneId);
    }

    @Test
    public void followerKeepsByTheOtherPartyMember() throws Exception {
        Emulator.menu("Theo nh\u00f3m");
        assertTrue(BotState.active instanceof FollowBot);
        server.expect("Hero MOVE x=264 y=400");
    }

    @Test
    public void repeatedCommandDoesNpc33sActionItsCountOfTimesAndStops() throws Exception {
        Emulator.menu("L\u1eb7p l\u1ec7nh NPC 33");
        Device.type("2", Labels.okLabel, 200);
        server.expect("Hero NPC_MENU npc=33");
        waitForNoBot();
        // Splitting on the action text yields one more piece than there are matches, so length − 1
        // counts the sends: two, for the typed count 2.
        assertEquals(2, server.since().split("ACTION npc=33 option=0 value=0").length - 1);
    }

    @Test
    public void repeatedCommandsItemModesActWhenTheHeroHoldsMoreThanTheCount() throws Exception {
        // The bag holds one item with count 3, more than the count 2 that is typed, so modes 4 and
        // 5 both act.
        Item held = new Item();
        held.count = 3;
        Player.bag = new Item[] {held};
        for (int mode = 4; mode <= 5; mode++) {
            // Each mode uses item id 300 + mode, that is 304 and 305, and expects the action value
            // mode − 4, that is 0 and 1.
            held.id = 300 + mode;
            Settings.attackMode = mode;
            Emulator.menu("L\u1eb7p l\u1ec7nh NPC 33");
            Device.type("2", Labels.okLabel, 200);
            waitForNoBot();
            assertEquals(2, server.since().split("ACTION npc=33 option=1 value=" + (mode - 4)).length - 1);
        }
        // No action anywhere in the log since the mark may carry a negative value.
        assertEquals(-1, server.since().indexOf("value=-"));
    }

    @Test
    public void childFarmAndHuntBotsFightWhatTheirNamesSay() throws Exception {
        Emulator.menu("S\u0103n tinh anh");
        server.expect("Hero MOVE x=1200 y=400");
        server.expect("Hero ATTACK kind=1 monsters=[25]");
        Emulator.menu("\u0110\u00e1nh qu\u00e1i nh\u1ecf");
        assertTrue(BotState.active instanceof ChildBot);
        // Marking before each expect means it can match only an attack sent by the bot just
        // started.
        server.mark();
        server.expect("Hero ATTACK kind=1");
        Emulator.menu("\u0110\u00e1nh t\u1ea1i ch\u1ed7");
        assertTrue(BotState.active instanceof FarmBot);
        server.mark();
        server.expect("Hero ATTACK kind=1");
        Emulator.menu("D\u1eebng");
        assertNull(BotState.active);
    }

    @Test
    public void spotBotLeavesAMonsterOutsideItsRadiusAlone() throws Exception {
        Emulator.menu("\u0110\u00e1nh t\u1ea1i ch\u1ed7");
        // Started at x=240: of map 1's monsters only the one at 360 (id 1) is within its 150 px.
        server.expect("Hero ATTACK kind=1 monsters=[1]");
        server.expect("Hero ZONE_LIST");
        // Once every monsters=[1] is removed, no other monsters=[ list may remain, so no other
        // monster was attacked.
        assertEquals(-1, server.since().replaceAll("monsters=\\[1\\]", "").indexOf("monsters=["));
    }

    @Test
    public void zoneChangeAndRepeatedActionTasksRunFromTheMenu() throws Exception {
        Emulator.menu("\u0110\u1ed5i khu");
        server.expect("Hero GO_ZONE zone=1 slot=-1");
        for (int i = 0; i < 250 && MapState.zoneId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, MapState.zoneId);
        Emulator.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng NPC 33");
        Device.type("3 2 16", Labels.okLabel, 200);
        server.expect("Hero NPC_MENU npc=33");
        // Waits up to five seconds for three ACTION lines (a split length of 4), then checks that
        // exactly three were sent for the typed count 3.
        for (int i = 0; i < 250 && server.since().split("ACTION npc=33 option=2 value=16").length < 4; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, server.since().split("ACTION npc=33 option=2 value=16").length - 1);
    }
}
