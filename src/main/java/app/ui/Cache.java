package app.ui;

import java.util.Hashtable;

/** Things kept by name. */
public final class Cache extends Hashtable {
}
