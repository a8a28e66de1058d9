package app.ui;

import org.junit.After;
import org.junit.Before;

import testkit.Device;
import testkit.TestServer;

/**
 * Each test on a fresh stand-in server, the hero in the world; the server's log marked there.
 */
abstract class InWorld {
    protected TestServer server;

    @Before
    public void enterAFreshWorld() throws Exception {
        server = new TestServer();
        Emulator.enterWorld(server.port());
        // Marked after entering, so the log a test reads starts with its own actions.
        server.mark();
    }

    @After
    public void stop() throws Exception {
        Device.stop();
        server.stop();
    }
}
