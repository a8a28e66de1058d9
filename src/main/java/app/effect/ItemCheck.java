package app.effect;

import java.util.Vector;

/**
 * The names of the players the bots go after.
 */
public final class ItemCheck {
    public static Vector names = new Vector();

    /**
     * The match is by equals, so it is exact and case-sensitive.
     */
    public static boolean containsName(String name) {
        return names.contains(name);
    }
}
