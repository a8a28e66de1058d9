package app.ui;

/** A segment of a skill's bar. */
public final class Bar {
}
