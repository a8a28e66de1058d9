/*
 * These tests start each bot or task from the mod menu, as a player would. They check the requests
 * the server logs in the order expected. Each test enters the world anew and marks the server log
 * first, so the log lines that since() counts come only from that test. The bot and the MIDlet are
 * stopped after each test. Some tests change static settings or hero fields, and restore them in
 * finally blocks so that later tests start from the usual values.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import testkit.Device;

/**
 * The bots and tasks of the mod menu, each started as a player starts it, seen in the server's log.
 */
public class BotsTest {
    /**
     * Milliseconds that Device waits after choosing or typing before the test goes on.
     */
    private static final long PAUSE = 200;

    @AfterClass
    public static void end() throws Exception {
        Handset.end();
    }

    private static void expect(String line) throws Exception {
        Handset.server().expect(line);
    }

    @Before
    public void enter() throws Exception {
        Handset.enterWorld(Handset.server().port());
        // Marks the log after login, so that since() and the counts below cover only this test's
        // requests.
        Handset.server().mark();
    }

    @After
    public void leave() throws Exception {
        BotRunner.stop();
        Handset.stop();
    }

    @Test
    public void massacreFightsPicksUpAndChangesZone() throws Exception {
        Handset.menu("T\u00e0n s\u00e1t");
        Device.choose("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng", PAUSE);
        expect("Hero SKILL skill=1");
        expect("Hero ATTACK kind=1 monsters=[1, ");
        expect("Hero PICKUP");
        // Marks the log again, so the zone change is looked for only after the pickup.
        Handset.server().mark();
        expect("Hero GO_ZONE zone=1 slot=2");
    }

    @Test
    public void pkPointsFromStatsMakeTheMassacreEatTheHerb() throws Exception {
        // Zone 1 holds player 1003, which the bot is expected to attack instead of monsters once
        // attacking is switched on.
        Connection.getInstance().sendZone(1, -1);
        assertTrue(Handset.waitForZone(1, 1));
        Settings.attack = true;
        // A threshold of 1 makes the herb use come at once; both statics go back to their usual
        // values in finally.
        FrameTiming.herbThreshold = 1;
        try {
            Handset.menu("T\u00e0n s\u00e1t");
            Device.choose("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng", PAUSE);
            expect("Hero ATTACK kind=2 monsters=[] players=[1003]");
            expect("Hero USE_ITEM slot=3");
        } finally {
            Settings.attack = false;
            FrameTiming.herbThreshold = 15;
        }
    }

    @Test
    public void aFallenHeroIsRevived() throws Exception {
        // Zero hp makes the hero count as fallen, so the massacre must send a revive before
        // anything else.
        Hero.getLocal().hp = 0;
        Handset.menu("T\u00e0n s\u00e1t");
        Device.choose("T\u00e0n s\u00e1t S\u00f3i", PAUSE);
        expect("Hero REVIVE how=0");
    }

    @Test
    public void guideChildGoesToMap33AndEscortsOnceTheTaskIsTaken() throws Exception {
        Handset.menu("D\u1eabn tr\u1ebb");
        expect("Hero GO_MAP map=33");
        assertTrue(Handset.waitForZone(33, 0));
        // Waits at most 100 × 20 ms = 2 s for the bot to end on its own.
        for (int i = 0; i < 100 && BotRunner.current != null; i++) {
            Thread.sleep(20);
        }
        assertNull("no escort task: the bot stops", BotRunner.current);
        Handset.menu("L\u1eb7p l\u1ef1a ch\u1ecdn NPC 33");
        // The three numbers are count, option and value: "1 0 0" sends option 0 with value 0 one
        // time, which takes the escort task.
        Device.type("1 0 0", Point.confirmLabel, PAUSE);
        expect("Hero ACTION npc=33 option=0 value=0");
        // Polls for up to 2 s until the escort target is set, which shows the task has been taken.
        for (int i = 0; i < 100 && Hero.getLocal().escortTarget == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(17, Hero.getLocal().taskId);
        Handset.menu("D\u1eabn tr\u1ebb");
        expect("Hero BUFF");
        expect("Hero ATTACK kind=1");
    }

    @Test
    public void receiveItemsGoesHome() throws Exception {
        Handset.menu("Nh\u1eadn \u0111\u1ed3");
        expect("Hero GO_MAP map=0");
        assertTrue(Handset.waitForZone(0, 0));
    }

    @Test
    public void questReturnHandsTheQuestInAtNpc33() throws Exception {
        Handset.menu("Tr\u1ea3 NV");
        expect("Hero GO_MAP map=33");
        expect("Hero ACTION npc=33 option=1 value=0");
        assertTrue(Handset.waitForMessage("Ch\u01b0a ho\u00e0n th\u00e0nh nhi\u1ec7m v\u1ee5"));
    }

    @Test
    public void repeatedActionSendsItsCountThenStops() throws Exception {
        Handset.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng");
        // A lone "2" is a count of 2 with the default mode, so exactly two ACTION lines are
        // expected.
        Device.type("2", Point.confirmLabel, PAUSE);
        expect("Hero NPC_MENU npc=33");
        expect("Hero ACTION npc=33 option=0 value=0");
        assertTrue(Handset.waitForMessage("Xong"));
        // Splitting the log on the text gives one more piece than there are matches: two matches
        // give three pieces, so 3 - 1 = 2.
        assertEquals(2, Handset.server().since().split("ACTION npc=33").length - 1);
        assertNull(BotRunner.current);
    }

    @Test
    public void repeatedActionRunsTheModeTypedAfterTheCount() throws Exception {
        Handset.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng");
        // The second number is the mode, sent as the value: "1 2" gives one action with value=2.
        Device.type("1 2", Point.confirmLabel, PAUSE);
        expect("Hero ACTION npc=33 option=0 value=2");
        assertTrue(Handset.waitForMessage("Xong"));
    }

    @Test
    public void repeatedActionOfMode4HoldingMoreThanItsCountActsAndStops() throws Exception {
        // Puts three items of template 304 in bag slot 19, more than the typed count of 2, so mode
        // 4 must act twice with option 1 and then stop.
        ItemSlot boxes = new ItemSlot();
        boxes.template = new ItemTemplate();
        boxes.template.templateId = 304;
        Hero.bag[19] = boxes;
        Hero.bagCounts[19] = 3;
        Handset.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng");
        Device.type("2 4", Point.confirmLabel, PAUSE);
        expect("Hero ACTION npc=33 option=1 value=0");
        assertTrue(Handset.waitForMessage("Xong"));
        assertEquals(2, Handset.server().since().split("ACTION npc=33 option=1").length - 1);
    }

    @Test
    public void childBotFightsInItsZone() throws Exception {
        Handset.menu("\u0110\u00e1nh qu\u00e1i khu");
        expect("Hero ATTACK kind=1");
        assertTrue(BotRunner.current instanceof ChildBot);
    }

    @Test
    public void farmBotFightsAndPicksUpWhereItWasStarted() throws Exception {
        Handset.menu("\u0110\u1ee9ng \u0111\u00e1nh");
        expect("Hero ATTACK kind=1");
        expect("Hero PICKUP");
    }

    @Test
    public void huntBotGoesForTheElite() throws Exception {
        Handset.menu("S\u0103n tinh anh");
        expect("Hero MOVE x=1200 y=400");
        expect("Hero ATTACK kind=1 monsters=[25");
    }

    @Test
    public void followBotGoesToThePartyMember() throws Exception {
        // The hero starts at x 900, so the move to the party member at x 264 shows up clearly in
        // the log.
        Hero.setPosition(900, 400);
        Handset.menu("Theo sau");
        expect("Hero MOVE x=264 y=400");
        expect("Hero ATTACK kind=1");
    }

    @Test
    public void zoneChangeFromTheMenuGoesThroughTheZoneKeeper() throws Exception {
        // -6 is the Menu soft key; the zone list loads after a delay, so the loop waits up to 2 s
        // for a list whose first line starts with "Khu".
        Handset.press(-6);
        Device.choose("\u0110\u1ed5i khu", PAUSE);
        for (int i = 0; i < 100 && !(Device.current() instanceof List && ((List) Device.current()).getString(0).startsWith("Khu")); i++) {
            Thread.sleep(20);
        }
        Device.choose("Khu 1", PAUSE);
        expect("Hero MOVE x=120 y=400");
        expect("Hero GO_ZONE zone=1 slot=-1");
        assertTrue(Handset.waitForZone(1, 1));
    }

    @Test
    public void npc33OptionRepeatsItsCount() throws Exception {
        Handset.menu("L\u1eb7p l\u1ef1a ch\u1ecdn NPC 33");
        Device.type("2 2 16", Point.confirmLabel, PAUSE);
        expect("Hero NPC_MENU npc=33");
        expect("Hero ACTION npc=33 option=2 value=16");
        assertTrue(Handset.waitForMessage("Nh\u1eadn \u0111\u01b0\u1ee3c B\u00ecnh m\u00e1u"));
        // Gives 300 ms for any extra repeat to reach the log, so a third action would make the
        // count fail.
        Thread.sleep(300);
        assertEquals(2, Handset.server().since().split("option=2 value=16").length - 1);
    }
}
