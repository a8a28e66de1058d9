package app.game;

/**
 * The private messages with one player, and when the mod last answered them.
 */
public final class ChatThread {
    public final String name;
    public final ObjectList lines = new ObjectList();
    /**
     * 0 until a reply is recorded.
     */
    public long lastReply;

    public ChatThread(String name) {
        this.name = name;
    }
}
