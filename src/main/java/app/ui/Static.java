/*
 * Keeps the ids that classes pass in from their static initializers, in the order those
 * initializers run, and maps each id to that class's static set-up (cinitclones) and wipe
 * (clears). The id list is one static vector handed to the Stack base, so every instance sees
 * every id registered so far. GameMidlet builds one on exit and calls clearAll on it, then calls
 * initAll on that same instance at the next start.
 */
package app.ui;

import java.util.Vector;

import lib.Stack;

/** The package's class registry: each class's id, in load order, and its static set-up and wipe. */
public final class Static extends Stack {
    /**
     * Shared by all instances; nothing checks for duplicates, so an id passed twice is listed
     * twice.
     */
    private static Vector classIds = new Vector();

    public Static() {
        super(classIds);
    }

    /**
     * Called from each class's static initializer, so the order follows class loading; the id is
     * boxed because a Vector holds only objects.
     */
    public static void regClass(int i) {
        classIds.addElement(new Integer(i));
    }

    /**
     * Runs the static set-up of the class with that id; any id without a case does nothing,
     * whether it was registered or not. Id 26 goes to AutoBot.initClass rather than a cinitclone
     * method.
     */
    public final void cinitclones(int id) {
        switch (id) {
            case 21:
                IdListScreen.cinitclone();
                break;
            case 22:
                FollowBot.cinitclone();
                break;
            case 25:
                ScaledGraphics.cinitclone();
                break;
            case 26:
                AutoBot.initClass();
                break;
            case 27:
                StartupScreen.cinitclone();
                break;
            case 28:
                GameCanvas.cinitclone();
                break;
            case 32:
                ItemReceiveTask.cinitclone();
                break;
            case 47:
                AutoEffect.cinitclone();
                break;
            case 54:
                SelectMenu.cinitclone();
                break;
            case 55:
                ThreadGate.cinitclone();
                break;
            case 56:
                CommandHandler.cinitclone();
                break;
            case 57:
                InfoPanel.cinitclone();
                break;
            case 60:
                app.ui.main.GameMidlet.cinitclone();
                break;
            case 61:
                app.ui.main.Screen.cinitclone();
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors cinitclones with each class's wipe. A new class needs a case in both switches, under
     * the same id it registers, or its statics are never wiped or never set up again.
     */
    public final void clears(int id) {
        switch (id) {
            case 21:
                IdListScreen.clears();
                break;
            case 22:
                FollowBot.clears();
                break;
            case 25:
                ScaledGraphics.clears();
                break;
            case 26:
                AutoBot.resetClass();
                break;
            case 27:
                StartupScreen.clears();
                break;
            case 28:
                GameCanvas.clears();
                break;
            case 32:
                ItemReceiveTask.clears();
                break;
            case 47:
                AutoEffect.clears();
                break;
            case 54:
                SelectMenu.clears();
                break;
            case 55:
                ThreadGate.clears();
                break;
            case 56:
                CommandHandler.clears();
                break;
            case 57:
                InfoPanel.clears();
                break;
            case 60:
                app.ui.main.GameMidlet.clears();
                break;
            case 61:
                app.ui.main.Screen.clears();
                break;
            default:
                break;
        }
    }
}
