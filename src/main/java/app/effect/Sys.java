package app.effect;

import java.util.Vector;

/**
 * The connection to the server, while there is one, and the names the party waits for.
 */
public final class Sys {
    public static Vector targetNames = new Vector();
    /**
     * Null while there is no connection.
     */
    public static Object connection;

    public static void sleep(int millis) {
        AutoBot.sleep(millis);
    }
}
