package app.game2;

/** An event handed to a game listener. */
public final class GameEvent {
}
