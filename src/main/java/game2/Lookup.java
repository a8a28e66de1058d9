package game2;

/** The bots' look-up of the avoid-name list, which IdListScreen keeps. */
public final class Lookup {
    public static boolean isListed(String name) {
        return IdListScreen.containsId(name);
    }
}
