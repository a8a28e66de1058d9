package app.game2;

/** A kind of skill as the server tells it; id is its number plus one. */
public final class ServerInfo {
    /**
     * One above the index in Battle.skillKinds, e.g. index 0 gives 1.
     */
    public int id;
    public String name;
}
