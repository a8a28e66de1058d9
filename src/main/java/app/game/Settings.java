package app.game;

/**
 * The mod's settings as the bots read them: AutoBot's statics under another name.
 */
public final class Settings extends AutoBot {
}
