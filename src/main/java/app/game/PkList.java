/*
 * Keeps a shared list of names with no duplicates: add skips a name already held, remove drops
 * one, and clear empties it.
 */
package app.game;

/**
 * The names the PK mode fights.
 */
public final class PkList {
    public static final ObjectList names = new ObjectList();

    public static void add(String name) {
        if (!names.contains(name)) {
            names.addElement(name);
        }
    }

    public static void remove(String name) {
        names.removeElement(name);
    }

    public static void clear() {
        names.removeAllElements();
    }
}
