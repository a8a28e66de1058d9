package unnamed;

import java.util.Hashtable;

/** A cache by key. */
public class KeyedCache extends Hashtable {
}
