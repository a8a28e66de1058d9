package app.game;

/**
 * The world facade under its other name, with the menu state: the NPC menu, the leading mode,
 * the character parts, the select screen's scroll and the skill icons.
 */
public final class Actions extends Alerts {
    public static Part[] parts;
    public static int scrollX;
    public static boolean showIcons;
    /** The NPC whose menu is open, or -1. */
    public static int openMenuNpc = -1;

    static {
        // Thirty-two parts. Their first arguments are 0, 8, … 248 and their second is always 8.
        parts = new Part[32];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new Part(i * 8, 8);
        }
    }

    /** Closes the NPC menu. */
    public static void reset() {
        openMenuNpc = -1;
    }

    public static void setMode(int mode) {
        // Only sets Combat.mode; nothing is sent to the server.
        Combat.mode = mode;
    }

    public static void performAction(int npc, int option, int value) {
        Network.getInstance().selectMenu(npc, option, value);
    }
}
