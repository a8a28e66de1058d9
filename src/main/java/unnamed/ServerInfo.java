package unnamed;

/** The skill an attack was made with: templateNumber is its 1-based place in Actions.templates. */
public final class ServerInfo {
    /**
     * 1-based: the matching entry of Actions.templates is at index templateNumber - 1.
     */
    public int templateNumber;
}
