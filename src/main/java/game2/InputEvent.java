package game2;

/** An input event handed to a Handler. */
public final class InputEvent {
}
