package app.game2;

import java.util.Vector;

/** A list of the game's things. */
public final class EntityList extends Vector {
}
