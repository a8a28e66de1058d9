package unnamed;

/** The account the start screen logs in with, kept for a reconnect. */
public final class Account {
    /**
     * Written by ActionSender.login. Only the name goes to the server.
     */
    public static String username = "player";
    public static String password = "";
}
