/*
 * Checks the app.game bot modes end to end. Each test gets its own TestServer and a client already
 * in the world, types a chat command, and waits until AutoBot.activeTask is the expected mode
 * class. It then looks in the server's log, counted from server.mark(), for the message that mode
 * sends; chat "e" clears the active task. ChatCommandsTest and EngineTest reuse start through
 * BotsTest.start.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testkit.Device;
import testkit.TestServer;

/**
 * The bot modes, started by their chat commands in the game: the worker runs each as its active
 * task, and the server's log shows what the engine sends.
 */
public class BotsTest {
    /**
     * Made afresh for each test, so every test starts with its own server and log.
     */
    private TestServer server;

    @Before
    public void play() throws Exception {
        server = new TestServer();
        Client.inWorld(server.port());
        // Marks the log once the client is in the world, so the tests search only what follows the
        // log-in.
        server.mark();
    }

    @After
    public void quit() throws Exception {
        // pkRatioThreshold is static, and thePkModesAndTheStaminaCheck lowers it to 30; it is put
        // back to 50 so later tests do not see the lowered value.
        AutoBot.pkRatioThreshold = 50L;
        Device.stop();
        server.stop();
    }

    /** Types the command and waits for the worker's active task to be of the class. */
    static AutoPlayer start(String command, Class mode) throws Exception {
        Client.chat(command);
        // Polls up to 250 times at 20 ms, about five seconds; the assertion that follows names the
        // command and class if the mode never became active.
        for (int i = 0; i < 250 && !mode.isInstance(AutoBot.activeTask); i++) {
            Thread.sleep(20);
        }
        assertTrue(command + " runs " + mode, mode.isInstance(AutoBot.activeTask));
        return AutoBot.activeTask;
    }

    @Test
    public void tsaFightsTheMapsMonstersUntilEStopsIt() throws Exception {
        start("tsa", AttackAction.class);
        server.expect("Hero SKILL skill=");
        server.expect("Hero ATTACK kind=1 monsters=[");
        Client.chat("e");
        assertNull(AutoBot.activeTask);
    }

    /** Starts the mode, waits in the server's log for the send it makes, and stops it. */
    private AutoPlayer sends(String command, Class mode, String send) throws Exception {
        // Marking first means expect matches only this mode's send, not the same text sent by a
        // mode run earlier in the same test, such as the several ATTACK kind=1 sends in
        // theNamedModesRunFromTheirCommands.
        server.mark();
        AutoPlayer running = start(command, mode);
        server.expect(send);
        Client.chat("e");
        return running;
    }

    @Test
    public void theNamedModesRunFromTheirCommands() throws Exception {
        sends("buff", BuffBot.class, "Hero BUFF");
        sends("ak", FarmBot.class, "Hero ATTACK kind=1");
        sends("boss1", BossBot.class, "Hero GO_ZONE zone=0 slot=2");
        sends("anv", DailyQuestBot.class, "Hero ATTACK kind=1");
        sends("dh", DhTask.class, "Hero ATTACK kind=1");
        sends("att", ChildBot.class, "Hero ATTACK kind=1");
        assertNull(AutoBot.activeTask);
    }

    @Test
    public void theModesTheFilesHoldRunFromTheirCommands() throws Exception {
        start("sell", ReceiveItemTask.class);
        Client.chat("e");
        // toString gives the mode's shown name, which is compared to confirm the command started
        // the right task.
        assertEquals("D\u1eabn tr\u1ebb", sends("dt", LeadChildTask.class, "Hero GO_MAP map=33").toString());
        assertEquals("Tr\u1ea3 NV", sends("nv", ReturnQuestAction.class, "Hero ATTACK kind=1").toString());
        assertNull(AutoBot.activeTask);
    }

    @Test
    public void aKilledMonstersEffectIsAskedForAndItsImageKept() throws Exception {
        start("tsa", AttackAction.class);
        server.expect("EFFECT_REQUEST part=1 id=1");
        server.expect("EFFECT_REQUEST part=0 id=1");
        // The effect's data is kept under the key "effauto 1" once its parts arrive; this waits up
        // to about five seconds for it.
        for (int i = 0; i < 250 && Storage.load("effauto 1") == null; i++) {
            Thread.sleep(20);
        }
        assertTrue("kept in RMS", Storage.load("effauto 1") != null);
        Network.getInstance().requestAutoEffect((byte) 1, (short) 5);
        server.expect("EFFECT_REQUEST part=1 id=5");
        // Part 1 of effect 5 is requested by hand first. After the mark, adding effect 5 must
        // request only part 0, and since() must hold no part 1 request for id 5.
        Thread.sleep(Client.FRAMES);
        server.mark();
        AutoEffect.addEffect((short) 5, 300, 400, (byte) 1, (short) 0, 1);
        server.expect("EFFECT_REQUEST part=0 id=5");
        assertTrue("the layout that came uncached is kept", server.since().indexOf("part=1 id=5") < 0);
    }

    @Test
    public void aFullZoneMovesTheModeOnToTheNextZone() throws Exception {
        AutoPlayer mode = start("tsa", AttackAction.class);
        Client.chat("k2");
        assertTrue(Client.tickerHas("\u0111\u00e3 \u0111\u1ea7y"));
        // A zoneIndex other than 0 shows the mode picked a zone again after the full-zone message.
        assertTrue("no zone list known: pick again", mode.zoneIndex != 0);
    }

    @Test
    public void theMenuFollowsTheFocusedPlayer() throws Exception {
        Client.press(-5);
        Client.press(-6);
        Device.choose("\u0110i theo", Client.FRAMES);
        assertTrue(AutoBot.activeTask instanceof FollowBot);
        assertEquals("Ti\u1ec3u Long", Player.current().goal.name);
        server.mark();
        // With the hero moved away to x 700, the follow mode sends a move back toward the focused
        // player, who stands at x 264.
        Player.moveTo(700, 400);
        server.expect("Hero MOVE x=264 y=400");
    }

    @Test
    public void dtLeadsTheChildNpc33GaveToTheEndOfItsPath() throws Exception {
        start("dt", LeadChildTask.class);
        server.expect("Hero GO_MAP map=33");
        Client.chat("e");
        Client.chat("f33");
        // Waits up to about five seconds for the NPC's menu to show as an LCDUI List before
        // choosing from it.
        for (int i = 0; i < 250 && !(Device.current() instanceof javax.microedition.lcdui.List); i++) {
            Thread.sleep(20);
        }
        Device.choose("D\u1eabn tr\u1ebb", Client.FRAMES);
        server.expect("Hero ACTION npc=33 option=0 value=0");
        start("dt", LeadChildTask.class);
        server.expect("Hero ATTACK kind=1 monsters=[");
        // The lead task runs to the end of its path by itself; the poll allows up to 2000 steps of
        // 20 ms, about forty seconds.
        for (int i = 0; i < 2000 && AutoBot.activeTask != null; i++) {
            Thread.sleep(20);
        }
        assertNull("the path's end stops it", AutoBot.activeTask);
        assertTrue(Client.tickerHas("Ho\u00e0n th\u00e0nh d\u1eabn tr\u1ebb"));
    }

    @Test
    public void theThreadTasksSendTheirNpcActions() throws Exception {
        // Each of these commands is checked only by the NPC action or PK request it sends, not
        // through AutoBot.activeTask.
        Client.chat("tb");
        server.expect("ACTION npc=33 option=2 value=2");
        Client.chat("ld");
        server.expect("ACTION npc=33 option=1 value=0");
        Client.chat("tnx 2 1 0");
        server.expect("ACTION npc=33 option=1 value=0");
        Client.chat("uppk");
        server.expect("PK mode=3");
    }

    @Test
    public void counterPkFightsThePkPlayerInReach() throws Exception {
        Client.chat("k1");
        // Waits for player 1003 to be seen in zone 1, then moves the hero to x 940 near them
        // before pk and adpk.
        for (int i = 0; i < 250 && Alerts.findPlayerById(1003) == null; i++) {
            Thread.sleep(20);
        }
        Player.moveTo(940, 400);
        Client.chat("pk");
        // The counter mode's attack must name player 1003.
        sends("adpk", CounterPkBot.class, "players=[1003]");
    }

    @Test
    public void thePkModesAndTheStaminaCheck() throws Exception {
        sends("hd9x", Hd9xTask.class, "Hero ATTACK kind=1");
        Client.chat("stb");
        // stb needs a party; with none, it posts the ticker message and leaves no active task.
        assertTrue("no party: not started", Client.tickerHas("Ch\u01b0a c\u00f3 nh\u00f3m"));
        assertNull(AutoBot.activeTask);
        server.mark();
        // Sets the ratio threshold that the negative-exp mode reads; quit() sets it back to 50. A
        // second atpk stops the mode.
        AutoBot.pkRatioThreshold = 30L;
        start("atpk", NegativeExpBot.class);
        assertTrue(AutoBot.keepLevel);
        server.expect("PK mode=3");
        server.expect("Hero ATTACK");
        Client.chat("atpk");
        assertNull(AutoBot.activeTask);
    }
}
