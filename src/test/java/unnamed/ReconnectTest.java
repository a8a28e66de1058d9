/*
 * Checks reconnecting after the client's socket closes with auto-reconnect switched on from the
 * mod menu. Outside a break, the client logs in and selects Hero again; inside the break hours, it
 * stays on the start screen. leave resets both static switches after each test, since they would
 * otherwise carry into the next.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

import main.MainCanvas;
import testkit.TestServer;

/**
 * ScheduleThread: after a drop with auto-reconnect on (mod menu), back in the game; in the
 * break hours, offline.
 */
public class ReconnectTest {
    private static final TestServer server = Emulator.server();

    @After
    public void leave() throws Exception {
        NetClient.autoReconnect = false;
        GameConfig.breakEnabled = false;
        Emulator.stop();
    }

    private static void dropWithReconnectOn() throws Exception {
        Emulator.enterWorld(server.port());
        Emulator.menu("T\u1ef1 k\u1ebft n\u1ed1i l\u1ea1i");
        assertTrue(NetClient.autoReconnect);
        server.mark();
        // Closing the client's own socket causes the drop, and the mark just before it keeps the
        // first log-in out of the expects.
        Session.getInstance().client.socket.close();
    }

    @Test
    public void afterADropItLogsInAndJoinsTheLastCharacterAgain() throws Exception {
        dropWithReconnectOn();
        Emulator.expect(server, "LOGIN account=player", 15);
        Emulator.expect(server, "SELECT_CHAR name=Hero", 20);
        assertTrue(Emulator.waitForScreen(Actions.class) instanceof Actions);
        assertTrue(MainCanvas.currentScreen == Actions.instance);
    }

    @Test
    public void inTheBreakHoursItStaysOffline() throws Exception {
        Calendar now = AutoHunter.gmt7Now();
        GameConfig.breakEnabled = true;
        // Start and end hour are both set to the current hour from AutoHunter.gmt7Now, with
        // minutes 0 to 59, so the whole current hour is a break whenever the test runs.
        GameConfig.breakStartHour = GameConfig.breakEndHour = now.get(Calendar.HOUR_OF_DAY);
        GameConfig.breakStartMinute = 0;
        GameConfig.breakEndMinute = 59;
        dropWithReconnectOn();
        // With no LOGIN after eight seconds, no reconnect was tried, and lastBreakTime above zero
        // shows the break was noticed.
        Thread.sleep(8000);
        assertTrue(server.since(), server.since().indexOf("LOGIN") < 0);
        assertTrue(MainCanvas.currentScreen instanceof Navigator);
        assertTrue(AutoHunter.lastBreakTime > 0);
    }
}
