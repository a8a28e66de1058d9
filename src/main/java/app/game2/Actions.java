package app.game2;

import java.util.Vector;

import app.game2.main.ScreenRouter;

/**
 * The game's shared screen state: the ticker message, the dialog, the character figures, the
 * select screen's frame counter, the named things of the map with their places, the hint flag.
 */
public final class Actions {
    /** One figure per look number (0-31): head, body, leg or wing. */
    public static Figure[] figures = new Figure[32];
    public static int frameCount;
    /** MapEntry per character on the map. */
    public static Vector mapEntries = new Vector();
    public static boolean showHints;

    private Actions() {
    }

    public static void showMessage(String text) {
        MessageNotifier.push(text);
    }

    public static Dialog getDialog() {
        // A null dialog passes through. An active dialog that is not this Dialog type throws
        // ClassCastException.
        Dialog dialog = (Dialog) ScreenRouter.activeDialog;
        return dialog;
    }

    static {
        // Every slot from 0 to 31 is filled at class load, so no figure starts null.
        for (int i = 0; i < figures.length; i++) {
            figures[i] = new Figure();
        }
    }
}
