/*
 * Types chat commands into the running app.game client and checks each group's effect on static
 * game state, the ticker, the device's current LCDUI screen, the settings store or the server's
 * log. One TestServer serves the whole class. Each test starts a new client in the world and marks
 * the log, and the device is stopped after each test. The last tests cover the parser itself, the
 * settings read at launch, and text that falls through to plain chat.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.game.main.ScreenManager;
import testkit.Device;
import testkit.TestServer;

/**
 * The chat commands, typed in the game's chat box as a player types them: each group's result,
 * then the parser's rules.
 */
public class ChatCommandsTest {
    /**
     * Started once in serve and stopped in unserve; each test reconnects to it through
     * Client.inWorld.
     */
    private static TestServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void unserve() {
        server.stop();
    }

    @Before
    public void play() throws Exception {
        Client.inWorld(server.port());
        server.mark();
    }

    @After
    public void quit() throws Exception {
        Device.stop();
    }

    @Test
    public void pkCommandsSetTheModeAndThePkList() throws Exception {
        Client.chat("pk");
        assertTrue(AutoBot.autoPk);
        Client.chat("apk H\u1eafc Y");
        // Only the word before the first space after apk goes on the list, so the second word is
        // not part of the listed name.
        assertTrue("a name ends at its space", ItemCheck.isOnPkList("H\u1eafc"));
        Client.chat("dpk H\u1eafc");
        assertFalse(ItemCheck.isOnPkList("H\u1eafc"));
        // kpk12 sets 12, and kpk3 then sets 3, so a later command replaces the earlier zone.
        Client.chat("kpk12");
        assertEquals(12, AutoPlayer.pkZone);
        Client.chat("kpk3");
        assertEquals("four letters and digits in all", 3, AutoPlayer.pkZone);
        Client.chat("adpk");
        assertTrue(AutoBot.activeTask instanceof CounterPkBot);
        Client.chat("e");
    }

    @Test
    public void fakesSetTheirValuesAndRefuseTooFast() throws Exception {
        Client.chat("s60");
        assertTrue(AutoBot.fakeSpeed);
        assertEquals(60, AutoBot.fakeSpeedValue);
        // A speed over 100 is refused with a ticker message, and the earlier 60 stays.
        Client.chat("s200");
        assertTrue(Client.tickerHas("<= 100"));
        assertEquals(60, AutoBot.fakeSpeedValue);
        Client.chat("rs");
        assertFalse(AutoBot.fakeSpeed);
        // n30 overrides the reach that rangeX reports; rsk drops the override, and rangeX returns
        // the skill's 60.
        Client.chat("n30");
        assertEquals("the bots' reach reads the fake", 30, Player.current().rangeX());
        Client.chat("rsk");
        assertEquals("the skill's own reach", 60, Player.current().rangeX());
    }

    @Test
    public void movesGoToTheServer() throws Exception {
        Client.chat("r100");
        server.expect("MOVE x=340 y=400");
        Client.chat("k2");
        server.expect("GO_ZONE zone=2 slot=-1");
        Client.chat("gm2");
        // gm2 names the target map in the ticker before GO_MAP is sent and before mapId changes.
        assertTrue("named before it is entered", Client.tickerHas("Go to: \u0110\u1ed3i C\u00e1t"));
        server.expect("GO_MAP map=2");
        for (int i = 0; i < 250 && MapState.mapId != 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, MapState.mapId);
        Client.chat("ltd");
        assertTrue("not in a village or school", Client.tickerHas("H\u00e3y \u0111\u1ee9ng"));
    }

    @Test
    public void fireFocusesTheNearestAndGoGoesThere() throws Exception {
        // The key press focuses the nearest player; g then sends a move to that player's x, 264.
        Client.press(-5);
        Player hero = Player.current();
        assertEquals("Ti\u1ec3u Long", hero.focusedPlayer.name);
        Client.chat("g");
        server.expect("MOVE x=264 y=400");
    }

    @Test
    public void theAvoidListIsKeptInTheRecordStore() throws Exception {
        Client.chat("kt");
        assertTrue(Device.current() instanceof Form);
        Device.command("Th\u00eam", Client.FRAMES);
        ((TextField) ((Form) Device.current()).get(0)).setString("B\u00e1 \u0110\u1ea1o");
        Device.command("OK", Client.FRAMES);
        List list = (List) Device.current();
        assertEquals("B\u00e1 \u0110\u1ea1o", list.getString(0));
        assertTrue("the blank icon", list.getImage(0) != null);
        Device.command("Xong", Client.FRAMES);
        assertTrue(Device.current() instanceof GameCanvas);
        assertTrue(NameListScreen.containsName("B\u00e1 \u0110\u1ea1o"));
        Device.stop();
        Client.inWorld(server.port());
        assertTrue("read back on the next start", NameListScreen.containsName("B\u00e1 \u0110\u1ea1o"));
        // A new NameListScreen reads the stored names again; its list must still hold one entry,
        // with no copy added.
        AutoPlayer.nameScreen = new NameListScreen();
        Client.chat("kt");
        list = (List) Device.current();
        assertEquals("a second screen adds no copy", 1, list.size());
        // Delete is pressed twice, and the second press on the now empty list must leave its size
        // at 0.
        Device.command("X\u00f3a", Client.FRAMES);
        Device.command("X\u00f3a", Client.FRAMES);
        assertEquals("the emptied list takes Delete again", 0, list.size());
        Device.command("Xong", Client.FRAMES);
        assertFalse(NameListScreen.containsName("B\u00e1 \u0110\u1ea1o"));
    }

    @Test
    public void pickUpAndZoneSettings() throws Exception {
        Client.chat("x300");
        assertEquals(300, AutoBot.pickupRange);
        Client.chat("dck");
        assertTrue(AutoBot.zoneAttack);
        assertTrue(Client.tickerHas("B\u1eadt \u0111\u00e1nh chuy\u1ec3n khu"));
        // dck asks for its zones; typing "1 3" and OK stores two zones, the second being 3.
        Device.type("1 3", Point.okLabel, Client.FRAMES);
        assertEquals(2, AutoBot.attackZones.length);
        assertEquals(3, AutoBot.attackZones[1]);
        Client.chat("dck");
        assertFalse(AutoBot.zoneAttack);
        Client.chat("glv");
        assertEquals(1, SettingStore.getInt("keepLevel"));
    }

    @Test
    public void infoCommandsAnswerInTheTicker() throws Exception {
        Client.chat("h");
        assertTrue(Client.tickerHas("Time "));
        Client.chat("cy");
        assertTrue(Client.tickerHas("B\u1ea1n ch\u01b0a up y\u00ean"));
        Client.chat("cn");
        Client.chat("pt");
        assertTrue(Client.tickerHas("kh\u00f4ng l\u00e0 nh\u00f3m tr\u01b0\u1edfng"));
    }

    @Test
    public void cyAndClvCountFromTheModesStart() throws Exception {
        // before is taken just ahead of starting the mode, so startTime at or after it shows the
        // time is set when the mode starts.
        long before = System.currentTimeMillis();
        AutoPlayer mode = BotsTest.start("tsa", AttackAction.class);
        assertTrue("the mode's start, not the log-in", mode.startTime >= before);
        assertEquals(Player.current().exp, mode.startExp);
        Thread.sleep(1000L); // both divide by the whole seconds since the start
        Client.chat("cy");
        // With no exp gained the rate reads 0, and the elapsed time is printed as 0:00:0 followed
        // by the seconds digit.
        assertTrue(Client.tickerHas("Up 0 trong 0:00:0"));
        Client.chat("clv");
        assertTrue(Client.tickerHas("Up 0 - 0.0% trong 0:00:0"));
    }

    @Test
    public void commandParserAndHelp() throws Exception {
        // tdm parses its delay with or without a space before the number.
        Client.chat("tdm1500");
        assertEquals(1500, CommandParser.nextMapDelayMs);
        Client.chat("tdm 2500");
        assertEquals("a space before the number", 2500, CommandParser.nextMapDelayMs);
        Client.chat("night");
        assertEquals(0, CommandParser.backgroundColor);
        Client.chat("bg");
        assertTrue(ScreenManager.hideBackground);
        Client.chat("hd");
        // The check uses > 0 rather than >= 0, so tdmN must appear after the help text's first
        // character.
        assertTrue(Dialog.getInstance().message.indexOf("tdmN") > 0);
    }

    @Test
    public void settingsAreReadAtTheStartAndABadChipLineIsDropped() throws Exception {
        // Of the nine semicolon-separated fields, the sixth, 60, becomes pkRatioThreshold, and the
        // seventh, 7, becomes chipParam6.
        SettingStore.putString("chipAutopk", "1;2;3;4;5;60;7;8;9");
        SettingStore.putInt("autoHlct", 1);
        // The chip line and autoHlct are read at launch, so the device is stopped and the client
        // launched again.
        Device.stop();
        Client.launch(server.port());
        assertEquals(7, AutoBot.chipParam6);
        assertEquals(60L, AutoBot.pkRatioThreshold);
        assertTrue(AutoBot.autoHlct);
        // A line with a field that is not a number is removed from the store, and the values keep
        // their defaults, so chipParam6 stays 0.
        SettingStore.putString("chipAutopk", "1;2;x");
        Device.stop();
        Client.launch(server.port());
        assertNull(SettingStore.getString("chipAutopk"));
        assertEquals("the defaults stay", 0, AutoBot.chipParam6);
    }

    @Test
    public void textNoHandlerTakesGoesToTheServerAsChat() throws Exception {
        // Text that no command handler takes is sent to the server unchanged as CHAT.
        Client.chat("xin chao");
        server.expect("CHAT text=xin chao");
    }
}
