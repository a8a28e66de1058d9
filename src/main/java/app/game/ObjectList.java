package app.game;

import java.util.Vector;

/**
 * A list of the game's things.
 */
public final class ObjectList extends Vector {
}
