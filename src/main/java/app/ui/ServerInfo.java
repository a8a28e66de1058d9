package app.ui;

/** The skill effect the server names by id. */
public final class ServerInfo {
    /**
     * ServerMessages sets this to the server's skill number plus one.
     */
    public int id;
}
