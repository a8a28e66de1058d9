package app.ui;

/** The other name of a list of the world's things. */
public class MessageQueue extends ObjectList {
}
