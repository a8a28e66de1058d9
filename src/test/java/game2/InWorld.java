package game2;

import org.junit.After;
import org.junit.Before;

import testkit.TestServer;

/** A test that starts in a fresh world: its own server, the hero in the world, the log marked. */
abstract class InWorld {
    protected TestServer server;

    @Before
    public void enterAFreshWorld() throws Exception {
        server = new TestServer();
        Emulator.enterWorld(server.port());
        // Marks after entering, so the tests' expects skip the traffic of the log-in.
        server.mark();
    }

    @After
    public void leave() throws Exception {
        Emulator.stop();
        server.stop();
    }
}
