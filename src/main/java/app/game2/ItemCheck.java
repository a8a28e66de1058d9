package app.game2;

/** Whom the hero hunts when attacking players: a character of the map that fights everyone. */
public final class ItemCheck {
    static {
        Static.regClass(50);
        cinitclone();
    }

    public static boolean isWanted(String name) {
        for (int i = 0; i < Battle.players.size(); i++) {
            Hero player = (Hero) Battle.players.elementAt(i);
            // Both the name and role 3 must match; the first match ends the search.
            if (player.name.equals(name) && player.role == 3) {
                return true;
            }
        }
        return false;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
