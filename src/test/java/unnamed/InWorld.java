package unnamed;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import testkit.TestServer;

/** For test classes whose tests all play in one world: the first character enters it once. */
abstract class InWorld {
    /**
     * Static, so all subclasses in a JVM share the server that Emulator.server() starts once.
     */
    static final TestServer server = Emulator.server();

    @BeforeClass
    public static void enter() throws Exception {
        Emulator.enterWorld(server.port());
    }

    /**
     * Stops the client once, after the class's last test.
     */
    @AfterClass
    public static void leave() throws Exception {
        Emulator.stop();
    }
}
