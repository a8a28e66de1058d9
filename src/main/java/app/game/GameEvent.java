package app.game;

/**
 * An event a screen listener receives.
 */
public final class GameEvent {
}
