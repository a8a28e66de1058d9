package app.ui;

/** The other name of the bots' base. */
public abstract class ActionBase extends AutoBot {
}
