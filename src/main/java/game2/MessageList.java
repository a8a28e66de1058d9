package game2;

import java.util.Vector;

/** A list of things of the map. */
public class MessageList extends Vector {
}
