package game2;

/** The bots' name for a list of things of the map. */
public class ObjectList extends MessageList {
}
