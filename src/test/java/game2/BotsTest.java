/*
 * Starts each bot or task from the mod menu in a fresh world set up by InWorld. It checks the
 * requests the TestServer logs for the hero. waitForStop waits for GameState.bot to return to
 * null, which the tasks that finish by themselves do. Tests that leave a bot running rely on
 * InWorld's teardown to stop the emulator.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testkit.Device;

/**
 * The bots and tasks of the mod menu, each started as a player starts it, against the stand-in
 * server; the server's log shows what they sent.
 */
public class BotsTest extends InWorld {
    /**
     * Gives up after 250 times 20 ms, five seconds, without failing; the callers assert on
     * GameState.bot afterwards.
     */
    private void waitForStop() throws InterruptedException {
        for (int i = 0; i < 250 && GameState.bot != null; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void huntingAttacksTheChosenKindAndPicksUp() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        assertTrue(GameState.bot instanceof SkillAttack);
        server.expect("Hero SKILL skill=0");
        server.expect("Hero ATTACK kind=1 monsters=[1]");
        server.expect("Hero PICKUP");
        // Forces hp to 0 every 20 ms, for up to ten seconds (500 × 20 ms), until a revive request
        // appears in the log since the mark, so the hunt keeps seeing the hero dead.
        for (int i = 0; i < 500 && server.since().indexOf("Hero REVIVE how=1") < 0; i++) {
            Player.myPlayer().hp = 0;
            Thread.sleep(20);
        }
        server.expect("Hero REVIVE how=1");
        Emulator.menu("D\u1eebng");
        assertNull(GameState.bot);
    }

    @Test
    public void escortFollowsTheChildOnceTheRepeatedActionAtNpc33HasGivenIt() throws Exception {
        Emulator.menu("D\u1eabn tr\u1ebb");
        server.expect("Hero GO_MAP map=33");
        waitForStop();
        assertNull("no escort yet: the bot stops", GameState.bot);

        // Running the repeated action once with the count 1 is what gives the escort; afterwards
        // actionId is 17 and the escort bot fights instead of stopping.
        Emulator.menu("L\u1eb7p NPC 33");
        Device.type("1", CommandLabels.okLabel, 200);
        server.expect("Hero NPC_MENU npc=33");
        server.expect("Hero ACTION npc=33 option=0 value=0");
        waitForStop();
        assertEquals(17, Player.myPlayer().actionId);
        Emulator.menu("D\u1eabn tr\u1ebb");
        // With mp set to 10, the requests expected next are an attack and then a use of item slot
        // 1.
        Player.myPlayer().mp = 10;
        server.expect("Hero ATTACK kind=1");
        server.expect("Hero USE_ITEM slot=1");
    }

    @Test
    public void itemReceiveGoesToMapZeroAndTheQuestIsReturnedAtNpc33() throws Exception {
        Emulator.menu("Nh\u1eadn \u0111\u1ed3");
        server.expect("Hero GO_MAP map=0");
        Emulator.menu("Tr\u1ea3 NV");
        server.expect("Hero ACTION npc=33 option=1 value=0");
        assertTrue(Emulator.waitForMessage("Ch\u01b0a ho\u00e0n th\u00e0nh nhi\u1ec7m v\u1ee5"));
    }

    @Test
    public void theOtherBotsFightWhereTheyAreStarted() throws Exception {
        String[] bots = {"Luy\u1ec7n tr\u1ebb", "\u0110i tuy\u1ebfn", "\u0110\u1ee9ng \u0111i\u1ec3m", "Theo sau"};
        for (int i = 0; i < bots.length; i++) {
            // Marking before each bot means each ATTACK checked was logged after that bot started,
            // not left over from the one before.
            server.mark();
            Emulator.menu(bots[i]);
            // Each bot's toString must equal its menu label exactly.
            assertEquals(bots[i], GameState.bot.toString());
            server.expect("Hero ATTACK kind=1");
        }
    }

    @Test
    public void theSpotBotLeavesAMonsterBeyondItsSpotsReachAlone() throws Exception {
        Emulator.press(-3);
        Emulator.press(-3);
        server.expect("Hero MOVE x=192");
        server.mark();
        Emulator.menu("\u0110\u1ee9ng \u0111i\u1ec3m");
        // the nearest monster is at 360, 168 away; unmended, the first step walks to it
        Thread.sleep(2000);
        // Two seconds after the spot bot starts, the hero is still at 192 and nothing since the
        // mark contains an attack.
        assertEquals(192, Player.myPlayer().x);
        assertEquals(-1, server.since().indexOf("Hero ATTACK"));
    }

    @Test
    public void theRepeatedActionAtNpc33RunsTheModeTypedAfterTheCount() throws Exception {
        Emulator.menu("L\u1eb7p NPC 33");
        // The count comes first and the mode after a space; with count 1 and mode 6 the actions
        // carry value 1 and then 3.
        Device.type("1 6", CommandLabels.okLabel, 200);
        server.expect("Hero ACTION npc=33 option=0 value=1");
        server.expect("Hero ACTION npc=33 option=0 value=3");
        waitForStop();

        // Putting 3 of item template 304 in the bag makes the held amount larger than the typed
        // count of 1, so mode 4 sends option 1 and the task ends.
        ItemSlot held = new ItemSlot();
        held.template = new ItemTemplate();
        held.template.id = 304;
        held.count = 3;
        Inventory.bag.addElement(held);
        Emulator.menu("L\u1eb7p NPC 33");
        Device.type("1 4", CommandLabels.okLabel, 200);
        server.expect("Hero ACTION npc=33 option=1 value=0");
        waitForStop();
        assertNull("more held than the count: the action is done", GameState.bot);
    }

    @Test
    public void theTasksChangeZoneAtTheKeeperAndRepeatNpc33sAction() throws Exception {
        Emulator.menu("\u0110\u1ed5i khu");
        server.expect("Hero MOVE x=120 y=400");
        server.expect("Hero GO_ZONE zone=1 slot=-1");
        for (int i = 0; i < 250 && KeyState.zoneId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, KeyState.zoneId);
        Emulator.menu("G\u1eedi NPC 33");
        Device.type("2", CommandLabels.okLabel, 200);
        server.expect("Hero NPC_MENU npc=33");
        // The trailing newline anchors the match to the end of a log line, so a longer value that
        // starts with 16 doesn't count.
        server.expect("Hero ACTION npc=33 option=2 value=16\n");
        // Different first and last positions mean the action with value 16 was sent at least twice
        // since the mark.
        assertTrue(server.since().indexOf("option=2 value=16") != server.since().lastIndexOf("option=2 value=16"));
    }
}
