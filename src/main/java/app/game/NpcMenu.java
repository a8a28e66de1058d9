/*
 * Shows an NPC's options as a full-screen MIDP list and acts on the chosen line. show builds the
 * list only when no mode runs and a midlet exists. commandAction first puts the game canvas back,
 * so Back also returns to the game. A selection then goes by NPC number: 13 and 33 start their
 * runnable on a new thread, so the list callback returns at once, and any other number sends the
 * option to the server.
 */
package app.game;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import app.game.main.GameMidlet;

/**
 * An NPC's menu, shown when the player (no mode running) opens it: the zone keeper's zones go
 * through SlotRunnable, the quest NPC's options through RepeatedCommand, others to the server.
 */
public final class NpcMenu implements CommandListener {
    private final int npc;
    private final List list;

    private NpcMenu(int npc, String title, String[] options) {
        this.npc = npc;
        list = new List(title, Choice.IMPLICIT);
        for (int i = 0; i < options.length; i++) {
            list.append(options[i], null);
        }
        list.addCommand(new Command(Texts.back, Command.BACK, 1));
        list.setCommandListener(this);
    }

    public static void show(int npc, String title, String[] options) {
        if (AutoBot.activeTask == null && GameMidlet.instance != null) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new NpcMenu(npc, title, options).list);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // The canvas comes back before the command is checked, so Back and an empty selection also
        // end on the game screen.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        int option = list.getSelectedIndex();
        if (command != List.SELECT_COMMAND || option < 0) {
            return;
        }
        if (npc == 13) {
            new Thread(new SlotRunnable(option)).start();
        } else if (npc == 33) {
            new Thread(new RepeatedCommand(1, option, 0)).start();
        } else {
            Network.getInstance().selectMenu(npc, option, 0);
        }
    }
}
