/*
 * Keeps a shared list of registered module indices and maps each index 0–66 to a class.
 * cinitclones(index) calls that class's cinitclone, and clears(index) calls its clears. Classes
 * add their index through regClass from their own static setup, as ChatHistory does with 0. Both
 * switches use the same numbering, so an index names the same class in each. Any index outside
 * 0–66 does nothing.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
    /**
     * One vector shared by all instances. It grows with every regClass call and is never emptied
     * here.
     */
    private static Vector registered = new Vector();

    public Static() {
        // Every instance passes the same shared vector to the Stack constructor.
        super(registered);
    }

    public static void regClass(int moduleIndex) {
        // Appends without checking, so an index registered twice appears twice. The int is boxed
        // because Vector holds objects.
        registered.addElement(new Integer(moduleIndex));
    }

    /**
     * Index 0 reaches ChatHistory.cinitclone, which registers and rebuilds that class's queue and
     * defaults. The numbering must match the indices the classes pass to regClass, and must match
     * clears below.
     */
    public final void cinitclones(int index) {
        switch (index) {
            case 0:
                ChatHistory.cinitclone();
                return;
            case 1:
                Commands.cinitclone();
                return;
            case 2:
                GameDataAj.cinitclone();
                return;
            case 3:
                GameDataAk.cinitclone();
                return;
            case 4:
                GameDataAl.cinitclone();
                return;
            case 5:
                GameDataAm.cinitclone();
                return;
            case 6:
                KeyState.cinitclone();
                return;
            case 7:
                SkillTable.cinitclone();
                return;
            case 8:
                GameDataAr.cinitclone();
                return;
            case 9:
                Geometry.cinitclone();
                return;
            case 10:
                GameDataAt.cinitclone();
                return;
            case 11:
                GameDataAu.cinitclone();
                return;
            case 12:
                GameDataAv.cinitclone();
                return;
            case 13:
                GameDataAw.cinitclone();
                return;
            case 14:
                GameDataAz.cinitclone();
                return;
            case 15:
                GameDataBh.cinitclone();
                return;
            case 16:
                SavedSettings.cinitclone();
                return;
            case 17:
                GameDataBj.cinitclone();
                return;
            case 18:
                GameDataBk.cinitclone();
                return;
            case 19:
                BaseScreen.cinitclone();
                return;
            case 20:
                GameDataBn.cinitclone();
                return;
            case 21:
                IdListScreen.cinitclone();
                return;
            case 22:
                ConstTable.cinitclone();
                return;
            case 23:
                GameState.cinitclone();
                return;
            case 24:
                Mission.cinitclone();
                return;
            case 25:
                ScaledGraphics.cinitclone();
                return;
            case 26:
                AutoBotBase.cinitclone();
                return;
            case 27:
                StartupScreen.cinitclone();
                return;
            // In package game2, with only GameMidlet imported, this plain GameCanvas is
            // game2.GameCanvas. It is a different class from the fully qualified one at 61.
            case 28:
                GameCanvas.cinitclone();
                return;
            case 29:
                ChatBox.cinitclone();
                return;
            case 30:
                GameDataCc.cinitclone();
                return;
            case 31:
                GameDataCf.cinitclone();
                return;
            case 32:
                ReceiveItemState.cinitclone();
                return;
            case 33:
                GameDataCj.cinitclone();
                return;
            case 34:
                GameDataCl.cinitclone();
                return;
            case 35:
                GameDataCs.cinitclone();
                return;
            case 36:
                GameDataCt.cinitclone();
                return;
            case 37:
                GameDataDd.cinitclone();
                return;
            case 38:
                GameDataDi.cinitclone();
                return;
            case 39:
                GameDataDm.cinitclone();
                return;
            case 40:
                GameDataDn.cinitclone();
                return;
            case 41:
                GameDataDo.cinitclone();
                return;
            case 42:
                GameDataDv.cinitclone();
                return;
            case 43:
                GameDataEb.cinitclone();
                return;
            case 44:
                BuffState.cinitclone();
                return;
            case 45:
                GameDataEe.cinitclone();
                return;
            case 46:
                GameDataEi.cinitclone();
                return;
            case 47:
                AutoEffect.cinitclone();
                return;
            case 48:
                Panel.cinitclone();
                return;
            case 49:
                GameDataEu.cinitclone();
                return;
            case 50:
                GameDataEv.cinitclone();
                return;
            case 51:
                Inventory.cinitclone();
                return;
            case 52:
                GameDataEx.cinitclone();
                return;
            case 53:
                GameDataEz.cinitclone();
                return;
            case 54:
                ServerListScreen.cinitclone();
                return;
            case 55:
                SyncGate.cinitclone();
                return;
            case 56:
                ChatCommands.cinitclone();
                return;
            case 57:
                InfoPanel.cinitclone();
                return;
            case 58:
                Client.cinitclone();
                return;
            case 59:
                CommandLabels.cinitclone();
                return;
            case 60:
                GameMidlet.cinitclone();
                return;
            case 61:
                // The fully qualified name selects the GameCanvas in game2.main, which ChatHistory
                // imports.
                game2.main.GameCanvas.cinitclone();
                return;
            case 62:
                GameDataN.cinitclone();
                return;
            case 63:
                Codec.cinitclone();
                return;
            case 64:
                GameDataP.cinitclone();
                return;
            case 65:
                GameDataS.cinitclone();
                return;
            case 66:
                GameDataT.cinitclone();
                return;
            // Unknown indices are ignored rather than rejected.
            default:
            {
                return;
            }
        }
    }

    /**
     * Mirrors cinitclones index for index, calling each class's clears instead. For ChatHistory
     * (index 0), that nulls its queue, so cinitclones(0) must follow before it can take messages
     * again.
     */
    public final void clears(int index) {
        switch (index) {
            case 0:
                ChatHistory.clears();
                return;
            case 1:
                Commands.clears();
                return;
            case 2:
                GameDataAj.clears();
                return;
            case 3:
                GameDataAk.clears();
                return;
            case 4:
                GameDataAl.clears();
                return;
            case 5:
                GameDataAm.clears();
                return;
            case 6:
                KeyState.clears();
                // Nothing follows the switch, so the break used from here on ends the method
                // exactly as the return in cases 0–5 does.
                break;
            case 7:
                SkillTable.clears();
                break;
            case 8:
                GameDataAr.clears();
                break;
            case 9:
                Geometry.clears();
                break;
            case 10:
                GameDataAt.clears();
                break;
            case 11:
                GameDataAu.clears();
                break;
            case 12:
                GameDataAv.clears();
                break;
            case 13:
                GameDataAw.clears();
                break;
            case 14:
                GameDataAz.clears();
                break;
            case 15:
                GameDataBh.clears();
                break;
            case 16:
                SavedSettings.clears();
                break;
            case 17:
                GameDataBj.clears();
                break;
            case 18:
                GameDataBk.clears();
                break;
            case 19:
                BaseScreen.clears();
                break;
            case 20:
                GameDataBn.clears();
                break;
            case 21:
                IdListScreen.clears();
                break;
            case 22:
                ConstTable.clears();
                break;
            case 23:
                GameState.clears();
                break;
            case 24:
                Mission.clears();
                break;
            case 25:
                ScaledGraphics.clears();
                break;
            case 26:
                AutoBotBase.clears();
                break;
            case 27:
                StartupScreen.clears();
                break;
            // As in cinitclones, this unqualified GameCanvas is the game2 class, and case 61 is
            // the game2.main one.
            case 28:
                GameCanvas.clears();
                break;
            case 29:
                ChatBox.clears();
                break;
            case 30:
                GameDataCc.clears();
                break;
            case 31:
                GameDataCf.clears();
                break;
            case 32:
                ReceiveItemState.clears();
                break;
            case 33:
                GameDataCj.clears();
                break;
            case 34:
                GameDataCl.clears();
                break;
            case 35:
                GameDataCs.clears();
                break;
            case 36:
                GameDataCt.clears();
                break;
            case 37:
                GameDataDd.clears();
                break;
            case 38:
                GameDataDi.clears();
                break;
            case 39:
                GameDataDm.clears();
                break;
            case 40:
                GameDataDn.clears();
                break;
            case 41:
                GameDataDo.clears();
                break;
            case 42:
                GameDataDv.clears();
                break;
            case 43:
                GameDataEb.clears();
                break;
            case 44:
                BuffState.clears();
                break;
            case 45:
                GameDataEe.clears();
                break;
            case 46:
                GameDataEi.clears();
                break;
            case 47:
                AutoEffect.clears();
                break;
            case 48:
                Panel.clears();
                break;
            case 49:
                GameDataEu.clears();
                break;
            case 50:
                GameDataEv.clears();
                break;
            case 51:
                Inventory.clears();
                break;
            case 52:
                GameDataEx.clears();
                break;
            case 53:
                GameDataEz.clears();
                break;
            case 54:
                ServerListScreen.clears();
                break;
            case 55:
                SyncGate.clears();
                break;
            case 56:
                ChatCommands.clears();
                break;
            case 57:
                InfoPanel.clears();
                break;
            case 58:
                Client.clears();
                break;
            case 59:
                CommandLabels.clears();
                break;
            case 60:
                GameMidlet.clears();
                break;
            case 61:
                game2.main.GameCanvas.clears();
                break;
            case 62:
                GameDataN.clears();
                break;
            case 63:
                Codec.clears();
                break;
            case 64:
                GameDataP.clears();
                break;
            case 65:
                GameDataS.clears();
                break;
            case 66:
                GameDataT.clears();
                break;
            // An index outside 0–66 clears nothing.
            default:
                break;
        }
    }
}
