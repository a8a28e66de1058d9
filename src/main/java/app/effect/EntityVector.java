package app.effect;

import java.util.Vector;

/**
 * A list of the world's things.
 */
public final class EntityVector extends Vector {
}
