package testkit;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import server.GameServer;

/**
 * The stand-in server on a free loopback port, with the default world, its log kept for the test.
 * Every variant's tests share it.
 */
public final class TestServer {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final GameServer server;
    private int mark;

    public TestServer() throws Exception {
        // Port 0 lets the system pick a free port; the log is written as UTF-8 with autoflush, and
        // mark and since read it back the same way.
        server = GameServer.start(0, GameServer.class.getResourceAsStream("world.txt"), new PrintStream(log, true, "UTF-8"));
    }

    public int port() {
        return server.port();
    }

    public void stop() {
        server.stop();
    }

    /** From now on, waitFor looks only at lines logged later. */
    public void mark() throws Exception {
        // Counts characters of the decoded log, the same unit that since's substring uses.
        mark = log.toString("UTF-8").length();
    }

    /** The log since the mark. */
    public String since() throws Exception {
        return log.toString("UTF-8").substring(mark);
    }

    /** Waits up to ten seconds for a line since the mark that contains the text; fails with the log. */
    public void expect(String text) throws Exception {
        // 500 tries of 20 ms; each try decodes the whole log again.
        for (int i = 0; i < 500; i++) {
            if (since().indexOf(text) >= 0) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no \"" + text + "\" in the server's log:\n" + since());
    }
}
