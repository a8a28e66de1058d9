package app.game;

import java.util.Hashtable;

/**
 * Things kept by name.
 */
public final class Cache extends Hashtable {
}
