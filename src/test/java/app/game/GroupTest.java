/*
 * Runs a two-player session on one server: the client in this process logs in as Hero through
 * Client.inWorld, and a raw socket logs in as Lan and sends length-prefixed frames. The tests send
 * Lan's private messages and read Hero's replies off that socket, then check the server's log
 * through mark, expect and since, the client's ticker, and AutoBot's static fields activeTask and
 * groupLeader. The polling loops wait up to 250 × 20 ms = 5 s for those fields. The one-second
 * sleeps between messages matter because a second message within the same second gets no answer.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;
import testkit.Device;
import testkit.TestServer;

/**
 * Two players on one server: the game on the headless device plays Hero, a plain socket client
 * plays Lan. Private messages between them, the mod's answers to them, and the group leader's
 * commands reaching the member.
 */
public class GroupTest {
    /**
     * A new server for each test; since() returns the log written after the last mark(), which is
     * how the tests count or order lines.
     */
    private TestServer server;
    /**
     * Lan's raw connection; the 5 s read timeout set in serve makes nextPrivate throw instead of
     * hanging when no PRIVATE arrives.
     */
    private Socket peer;
    private DataOutputStream out;

    @Before
    public void serve() throws Exception {
        server = new TestServer();
        Client.inWorld(server.port());
        peer = new Socket("localhost", server.port());
        peer.setSoTimeout(5000);
        out = new DataOutputStream(peer.getOutputStream());
        // Lan logs in and picks its character; waiting for the SELECT_CHAR line ensures Lan is in
        // the game before any test messages Hero.
        send(GameServer.LOGIN, "lan", null);
        send(GameServer.SELECT_CHAR, "Lan", null);
        server.expect("SELECT_CHAR name=Lan");
    }

    @After
    public void end() throws Exception {
        peer.close();
        Device.stop();
        server.stop();
    }

    /** A plain frame from Lan: the command, its length and one or two texts. */
    private void send(byte command, String first, String second) throws IOException {
        // The payload goes into its own buffer first because the frame header carries its length
        // before the bytes. For example, "lan" becomes 2 + 3 = 5 bytes through writeUTF, so the
        // frame is LOGIN, 0x0005, then those 5 bytes.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        DataOutputStream payload = new DataOutputStream(bytes);
        payload.writeUTF(first);
        if (second != null) {
            payload.writeUTF(second);
        }
        out.writeByte(command);
        out.writeShort(bytes.size());
        out.write(bytes.toByteArray());
        out.flush();
    }

    /** Reads Lan's frames until a PRIVATE comes, and gives "from: text". */
    private String nextPrivate() throws IOException {
        // DataInputStream adds no buffering of its own, so a new one on the same socket stream per
        // call loses no bytes between calls.
        DataInputStream in = new DataInputStream(peer.getInputStream());
        while (true) {
            // Frames of any other command are read whole and dropped. A PRIVATE's payload is the
            // sender, then the text, each writeUTF-encoded.
            byte command = in.readByte();
            byte[] data = new byte[in.readUnsignedShort()];
            in.readFully(data);
            if (command == GameServer.PRIVATE) {
                DataInputStream message = new DataInputStream(new java.io.ByteArrayInputStream(data));
                return message.readUTF() + ": " + message.readUTF();
            }
        }
    }

    /**
     * Counts occurrences, overlapping ones included, because the search resumes one past each hit:
     * count("aaa", "aa") is 2.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void aPrivateMessageIsRelayedAndTheModAnswersItOnceASecond() throws Exception {
        server.mark();
        // Two identical requests in the same second; the count below expects only one reply from
        // Hero.
        send(GameServer.PRIVATE, "Hero", "xemxu");
        send(GameServer.PRIVATE, "Hero", "xemxu");
        server.expect("Lan PRIVATE to=Hero text=xemxu");
        server.expect("Hero PRIVATE to=Lan text=Y\u00ean: 20000000 Xu: 0 L\u01b0\u1ee3ng: 0");
        assertEquals("Hero: Y\u00ean: 20000000 Xu: 0 L\u01b0\u1ee3ng: 0", nextPrivate());
        assertTrue(Client.tickerHas("Lan: xemxu"));
        // Waits past the one-second gap, so any late answer to the second request would be in the
        // log before counting, and the next request gets answered.
        Thread.sleep(1100L);
        assertEquals("the second within the second got no answer", 1, count(server.since(), "Hero PRIVATE"));
        send(GameServer.PRIVATE, "Hero", "xemlv");
        assertEquals("Hero: LV: 30 + 31.21%", nextPrivate());

        // The mode starts with targetIndex 1. From Lan, who leads no party with Hero, the stop
        // command still ends the task, while "map 33" leaves the target at 1.
        AutoPlayer mode = BotsTest.start("tsa", AttackAction.class);
        send(GameServer.PRIVATE, "Hero", "map 33");
        Thread.sleep(1100L);
        send(GameServer.PRIVATE, "Hero", ChatCommands.stopCommand);
        for (int i = 0; i < 250 && AutoBot.activeTask != null; i++) {
            Thread.sleep(20);
        }
        assertNull(AutoBot.activeTask);
        assertEquals("Lan leads no party of Hero's: the map stays", 1, mode.targetIndex);
    }

    @Test
    public void theLeadersGroupCommandRunsInTheMembersModAndNoOneElsesDoes() throws Exception {
        // Without a party, Lan's "tsa 1 0" starts nothing; the xemlv answer after the one-second
        // gap shows the mod is still replying.
        send(GameServer.PRIVATE, "Hero", "tsa 1 0");
        Thread.sleep(1100L);
        send(GameServer.PRIVATE, "Hero", "xemlv");
        assertEquals("Hero: LV: 30 + 31.21%", nextPrivate());
        assertNull("Lan leads no party of Hero's yet", AutoBot.activeTask);

        server.mark();
        // After Lan's INVITE, groupLeader becomes Lan, as the first of the party.
        send(GameServer.INVITE, "Hero", null);
        server.expect("Lan INVITE to=Hero");
        for (int i = 0; i < 250 && !"Lan".equals(AutoBot.groupLeader); i++) {
            Thread.sleep(20);
        }
        assertEquals("the party's first is the leader", "Lan", AutoBot.groupLeader);
        // From the leader, the same command starts an AttackAction with following set, and Hero
        // begins sending ATTACK.
        send(GameServer.PRIVATE, "Hero", "tsa 1 0");
        for (int i = 0; i < 250 && AutoBot.activeTask == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(AutoBot.activeTask instanceof AttackAction);
        assertTrue(AutoBot.activeTask.following);
        server.expect("Hero ATTACK");
    }

    /** Waits for the member's active task to be of the class. */
    private static void runs(Class mode) throws InterruptedException {
        for (int i = 0; i < 250 && !mode.isInstance(AutoBot.activeTask); i++) {
            Thread.sleep(20);
        }
        assertTrue(mode + " runs", mode.isInstance(AutoBot.activeTask));
    }

    @Test
    public void theLeadersPkMessagesStartTheGroupHuntAndTheGroupPk() throws Exception {
        send(GameServer.INVITE, "Hero", null);
        for (int i = 0; i < 250 && !"Lan".equals(AutoBot.groupLeader); i++) {
            Thread.sleep(20);
        }
        // pke brings back whatever ran before pkm: nothing the first time, and the AttackAction
        // started by the chat "tsa" the second time.
        send(GameServer.PRIVATE, "Hero", "pkm 1 0");
        runs(HuntBot.class);
        send(GameServer.PRIVATE, "Hero", "pke");
        for (int i = 0; i < 250 && AutoBot.activeTask != null; i++) {
            Thread.sleep(20);
        }
        assertNull("the hunt started with no mode running ends back at none", AutoBot.activeTask);
        Client.chat("tsa");
        send(GameServer.PRIVATE, "Hero", "pkm 1 0");
        runs(HuntBot.class);
        // The ATTACK line is expected while HuntBot runs, before pke, so the hunt itself attacks.
        server.mark();
        server.expect("Hero ATTACK");
        send(GameServer.PRIVATE, "Hero", "pke");
        runs(AttackAction.class);

        // pkms takes the map as its first number: PkSyncBot sends GO_MAP map=33, and pkes returns
        // to the AttackAction.
        send(GameServer.PRIVATE, "Hero", "pkms 33 0");
        runs(PkSyncBot.class);
        server.mark();
        server.expect("Hero GO_MAP map=33");
        send(GameServer.PRIVATE, "Hero", "pkes");
        runs(AttackAction.class);
    }
}
