package game2;

import java.util.Vector;

/** The players the bots hunt down, by name. */
public final class ItemCheck {
    public static Vector hunted = new Vector();

    public static boolean isHunted(String name) {
        return hunted.contains(name);
    }
}
