/*
 * Feeds server messages to a client that is in the world and checks what the bot and the shared
 * state do with them. Some messages are the test server's replies to client calls; others are
 * built here and handed to ServerMessages.handle. The last two tests check ThreadGate: a pick-up
 * reply ends waitShort, and Gate.secondWakeEndsTheWait tests waitIndefinitely against
 * wakeIndefinitely.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;
import testkit.Device;
import testkit.Gate;

/**
 * The server's messages that reach the running bot, and the replies that wake its waits.
 */
public class ServerPacketsTest extends InWorld {
    /**
     * Builds a packet of the command. A nonzero actor is written as an int followed by a short 0;
     * an actor of 0 leaves the body empty.
     */
    private static void receive(int command, int actor) throws Exception {
        Packet packet = new Packet(command);
        if (actor != 0) {
            packet.out().writeInt(actor);
            packet.out().writeShort(0);
        }
        ServerMessages.handle(new Packet(packet.command, packet.data()));
    }

    @Test
    public void aFullZoneSendsTheBotToTheNextZone() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        AutoBot bot = BotState.active;
        Network.getInstance().requestZones(1);
        for (int i = 0; i < 250 && GameUtil.getInstance().zonePlayerCounts == null; i++) {
            Thread.sleep(20);
        }
        // Moving to zone 2 with slot 2 is expected to meet a full zone, so the bot goes to zone 1
        // and its zoneIndex becomes 1.
        Network.getInstance().changeZone(2, 2);
        server.expect("Hero GO_ZONE zone=1 slot=2");
        assertEquals(1, bot.zoneIndex);
    }

    @Test
    public void zoneCyclingTakesTheLeastCrowdedZoneOrFiveOn() throws Exception {
        AttackTask bot = new AttackTask();
        bot.setup(0, 1, 0);
        bot.cycleZone(0);
        server.expect("Hero GO_ZONE zone=3 slot=2");
        // Clearing lastJumpTime lets the second cycle send its GO_ZONE after the first jump.
        AutoBot.lastJumpTime = 0;
        new ChildBot().cycleZone(2);
        server.expect("Hero GO_ZONE zone=1 slot=2");
    }

    @Test
    public void mapResetAndSkillUseReachTheBot() throws Exception {
        BotState.active = new ChildBot();
        ItemStore self = ItemStore.getSelf();
        receive(GameServer.MAP_RESET, 0);
        assertEquals(0, GameUtil.mobs.size());
        assertTrue(MapState.loading);

        int mp = self.mp;
        receive(GameServer.SKILL_USED, 1001);
        // 1001 is not the hero's charId, so SKILL_USED leaves mp alone. BUFF_USED with the hero's
        // own id takes off the selected skill's mpCost.
        assertEquals("another's skill: mp stays", mp, self.mp);
        receive(GameServer.BUFF_USED, self.charId);
        assertEquals(mp - self.selectedSkill.mpCost, self.mp);
    }

    @Test
    public void aPickUpReplyWakesTheShortWait() throws Exception {
        final GroundItem item = (GroundItem) GameUtil.groundItems.elementAt(0);
        new Thread(new Runnable() {
            public void run() {
                // The pick-up is delayed 100 ms so that waitShort is already waiting when the
                // reply comes.
                AutoBot.sleep(100);
                ItemStore.teleportTo(item.x, item.y);
                Network.getInstance().pickItem(item.itemId);
            }
        }).start();
        assertTrue(ThreadGate.waitShort());
        server.expect("Hero PICKUP id=" + item.itemId);
    }

    @Test
    public void aWaitThatBeginsAsAWakeComesHearsTheNextWake() throws Exception {
        assertTrue(Gate.secondWakeEndsTheWait(ThreadGate.class, "waitIndefinitely", "wakeIndefinitely"));
    }
}
