package app.ui;

/** The other name of the sender. */
public final class Network extends GameController {
}
