package app.game;

/**
 * A server of the list, by its place in it (1 and on).
 */
public final class ServerInfo {
    /**
     * The first server of the list is 1.
     */
    public int index;
}
