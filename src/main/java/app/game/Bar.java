package app.game;

/**
 * A bar of a skill icon.
 */
public final class Bar {
}
