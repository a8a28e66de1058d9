package app.ui;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import testkit.Device;
import testkit.TestServer;

/**
 * One stand-in server for the tests of a class; the client stops after each.
 */
abstract class WithServer {
    /**
     * One server for all the tests of a subclass: it starts before the first test and stops after
     * the last.
     */
    protected static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The server outlives each test, so only the client is stopped between tests.
     */
    @After
    public void stopClient() throws Exception {
        Device.stop();
    }
}
