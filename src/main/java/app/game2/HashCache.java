package app.game2;

import java.util.Hashtable;

/** A cache of loaded things by name. */
public final class HashCache extends Hashtable {
}
