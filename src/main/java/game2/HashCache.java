package game2;

import java.util.Hashtable;

/** A cache by key. */
public final class HashCache extends Hashtable {
}
