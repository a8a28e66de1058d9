package game2;

/** A part of a skill bar. */
public final class Bar {
}
