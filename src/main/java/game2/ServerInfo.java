package game2;

/** The kind of an attack the server reports (1-based into Actions.attackTypes). */
public final class ServerInfo {
    /**
     * 1-based: type 1 is element 0 of Actions.attackTypes.
     */
    public int type;
}
