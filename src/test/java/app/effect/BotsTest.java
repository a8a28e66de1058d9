/*
 * Starts each mod-menu bot through the menu as a player would and checks the commands it sent in
 * the test server's log. Every test gets a fresh server and world, and marks the log after
 * entering, so one test's traffic or state does not reach another's checks.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testkit.TestServer;

/**
 * The bots and tasks of the mod menu, each started as a player starts it, against the stand-in
 * server; the server's log shows what they sent.
 */
public class BotsTest {
    private TestServer server;

    @Before
    public void enterAFreshWorld() throws Exception {
        server = new TestServer();
        Emulator.enterWorld(server.port());
        server.mark();
    }

    @After
    public void stop() throws Exception {
        Emulator.stop();
        server.stop();
    }

    @Test
    public void huntingAttacksPicksUpAndGoesOnToTheNextZone() throws Exception {
        // The expected lines follow one hunting cycle: skill, attack, pick up, ask for zones, then
        // move to zone 1 slot 2.
        Emulator.menu("T\u00e0n s\u00e1t");
        Emulator.choose("T\u00e0n s\u00e1t Th\u1ecf R\u1eebng");
        assertTrue(Session.current instanceof AutoAttack);
        server.expect("Hero SKILL skill=1");
        server.expect("Hero ATTACK kind=1");
        server.expect("Hero PICKUP");
        server.expect("Hero ZONE_LIST how=1");
        server.expect("Hero GO_ZONE zone=1 slot=2");
    }

    @Test
    public void aDeadHeroRevivesAtHomeAndTravelsBack() throws Exception {
        Emulator.menu("T\u00e0n s\u00e1t");
        Emulator.choose("T\u00e0n s\u00e1t S\u00f3i");
        // the server's own stats may come between: the hero stays fallen until the bot revives it
        for (int i = 0; i < 250 && server.since().indexOf("Hero REVIVE how=0") < 0; i++) {
            Player.localPlayer().hp = 0;
            Thread.sleep(40);
        }
        server.expect("Hero REVIVE how=0");
        server.expect("Hero GO_MAP map=1");
    }

    @Test
    public void escortFollowsTheChildOnceNpc33HasGivenIt() throws Exception {
        Emulator.menu("D\u1eabn tr\u1ebb");
        server.expect("Hero GO_MAP map=33");
        // Waits up to two seconds for the escort bot to end on its own; Session.current null means
        // no bot runs.
        for (int i = 0; i < 100 && Session.current != null; i++) {
            Thread.sleep(20);
        }
        assertEquals("no escort yet: the bot stops", null, Session.current);

        Emulator.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng NPC 33");
        // The typed fields are count, option and value, so "1 0 0" sends one action with option 0
        // and value 0.
        Emulator.type("1 0 0");
        server.expect("Hero ACTION npc=33 option=0 value=0");
        Emulator.menu("D\u1eabn tr\u1ebb");
        // Sets mp before the escort runs; the test expects an attack, then an item use, and the
        // hero's action at 17.
        Player.localPlayer().mp = 10;
        server.expect("Hero ATTACK kind=1");
        server.expect("Hero USE_ITEM slot=1");
        assertEquals(17, Player.localPlayer().action);
    }

    @Test
    public void itemReceiveGoesToMapZeroZoneZero() throws Exception {
        Emulator.menu("Nh\u1eadn \u0111\u1ed3");
        server.expect("Hero GO_MAP map=0");
        // GO_MAP alone is only the request; this waits for the local map id to change too.
        for (int i = 0; i < 100 && GameState.mapId != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, GameState.mapId);
        assertEquals(0, GameState.zoneId);
    }

    @Test
    public void questReturnHandsTheQuestInAtNpc33() throws Exception {
        Emulator.menu("Tr\u1ea3 NV");
        server.expect("Hero GO_MAP map=33");
        server.expect("Hero ACTION npc=33 option=1 value=0");
        assertTrue(Emulator.waitForMessage("Ch\u01b0a ho\u00e0n th\u00e0nh nhi\u1ec7m v\u1ee5"));
    }

    @Test
    public void healBotUsesAPotionForTheHeroAndItsBuffForTheParty() throws Exception {
        // The hero's low hp should draw a potion, and player 1001 at full hp is still given the
        // party buff.
        Player.localPlayer().hp = 20;
        GameCore.findPlayerById(1001).hp = 100;
        Emulator.menu("H\u1ed3i m\u00e1u");
        server.expect("Hero USE_ITEM slot=0");
        server.expect("Hero SKILL skill=2");
        server.expect("Hero BUFF");
    }

    @Test
    public void assistBotFightsBesideTheLeader() throws Exception {
        Emulator.menu("H\u1ed7 tr\u1ee3");
        assertTrue(Session.current instanceof AssistBot);
        server.expect("Hero ATTACK kind=1");
    }

    @Test
    public void followBotFightsTheMonstersAroundTheFollowedPlayer() throws Exception {
        Emulator.menu("\u0110i theo Ti\u1ec3u Long");
        server.expect("Hero ATTACK kind=1");
        String log = server.since();
        // Adding 10 skips the text "monsters=[". The first id in the bracket list after the attack
        // is then checked to lie within 300 of the followed player.
        int start = log.indexOf("monsters=[", log.indexOf("Hero ATTACK")) + 10;
        int id = Integer.parseInt(log.substring(start, log.indexOf(']', start)).split(",")[0].trim());
        Player followed = GameCore.findPlayerById(1001);
        for (int i = 0; i < GameCore.monsters.size(); i++) {
            Monster monster = (Monster) GameCore.monsters.elementAt(i);
            if (monster.serverId == id) {
                assertTrue(MathUtil.distance(monster.mapX, monster.mapY, followed.x, followed.y) <= 300);
            }
        }
    }

    @Test
    public void circleBotHuntsWithoutPickingUp() throws Exception {
        Emulator.menu("V\u00f2ng khu");
        server.expect("Hero ATTACK kind=1");
        // Hunting for three seconds with no PICKUP in the log shows that the circle bot skips
        // items.
        Thread.sleep(3000);
        assertFalse(server.since().indexOf("PICKUP") >= 0);
    }

    @Test
    public void zoneChangeFromTheMenuGoesThroughTheZoneKeeper() throws Exception {
        Emulator.menu("\u0110\u1ed5i khu");
        // The zone list appears after a reply from the server, so the test waits up to two seconds
        // for it.
        for (int i = 0; i < 100 && !(Emulator.current() instanceof javax.microedition.lcdui.List); i++) {
            Thread.sleep(20);
        }
        Emulator.choose("Khu 1");
        server.expect("Hero GO_ZONE zone=1 slot=-1");
        for (int i = 0; i < 100 && GameState.zoneId != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, GameState.zoneId);
    }

    @Test
    public void repeatedActionRepeatsNpc33sOption() throws Exception {
        Emulator.menu("L\u1eb7p h\u00e0nh \u0111\u1ed9ng NPC 33");
        Emulator.type("3 2 16");
        server.expect("Hero NPC_MENU npc=33");
        Thread.sleep(500);
        String log = server.since();
        // Splitting on the action text gives one more piece than there are matches, so "3 2 16"
        // should leave three ACTION lines.
        assertEquals(3, log.split("ACTION npc=33 option=2 value=16").length - 1);
    }
}
