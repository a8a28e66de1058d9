/*
 * Polls the task's connection every 100 ms; if it is still connecting after ten seconds, the
 * attempt is closed and reported as failed.
 */
package unnamed;

/** Ends a connection attempt that has not opened within ten seconds. */
public final class ConnectWatchdog implements Runnable {
    private final ConnectTask task;

    ConnectWatchdog(ConnectTask task) {
        this.task = task;
    }

    public final void run() {
        NetClient connection = task.connection;
        long start = System.currentTimeMillis();
        while (connection.connecting && System.currentTimeMillis() - start < 10000L) {
            NetClient.pause(100L);
        }
        // Checked again because the loop also ends when time runs out.
        if (connection.connecting) {
            connection.connecting = false;
            connection.close();
            connection.handler.onConnectFailed();
        }
    }
}
