package app.game;

/**
 * The private message that stops a member's bot.
 */
public final class ChatCommands {
    /**
     * Changing this changes what a member must be sent to stop their bot.
     */
    public static final String stopCommand = "pe";
}
