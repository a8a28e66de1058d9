package game2;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

/**
 * The mod menu: each bot by its label (built with its setup from the game as it stands and handed
 * to the bot runner), the avoid-name list, the tasks, and stop. Up and down choose, fire or the
 * left soft key runs the line, the right soft key closes.
 */
public final class ModMenu extends BaseScreen implements EventHandler, CommandListener {
    /** The lines: a bot, or a String naming a task. */
    final Vector entries = new Vector();
    int selected;
    private static final String AVOID = "Danh sách né";
    private static final String ZONE = "Đổi khu";
    private static final String REPEAT = "Lặp NPC 33";
    private static final String SEND = "Gửi NPC 33";
    private static final String STOP = "Dừng";
    private String asked;
    private TextBox countBox;

    public ModMenu() {
        leftButton = new Button(Texts.selectLabel, this, 1, null);
        rightButton = new Button("Đóng", this, 2, null);
        Vector kinds = new Vector();
        for (int i = 0; i < Commands.monsters.size(); i++) {
            Integer kind = new Integer(((Monster) Commands.monsters.elementAt(i)).templateId);
            if (!kinds.contains(kind)) {
                kinds.addElement(kind);
                SkillAttack bot = new SkillAttack();
                bot.setup(kind.intValue(), KeyState.mapId, KeyState.zoneId);
                entries.addElement(bot);
            }
        }
        entries.addElement(new GuideState());
        entries.addElement(new ReceiveItemState());
        entries.addElement(new ReturnQuest());
        entries.addElement(new ChildBot());
        entries.addElement(new RouteBot());
        entries.addElement(new PositionBot());
        entries.addElement(new FollowBot());
        entries.addElement(REPEAT);
        entries.addElement(AVOID);
        entries.addElement(ZONE);
        entries.addElement(SEND);
        entries.addElement(STOP);
    }

    public final void update() {
        if (GameCanvas.keysDown[2]) {
            selected = (selected + entries.size() - 1) % entries.size();
        } else if (GameCanvas.keysDown[8]) {
            selected = (selected + 1) % entries.size();
        } else if (GameCanvas.keysDown[5]) {
            handleEvent(1, null);
            return;
        }
        super.update();
    }

    public final void handleEvent(int id, Object data) {
        Object entry = entries.elementAt(selected);
        new WorldScreen().refresh();
        if (id == 2) {
            return;
        }
        if (entry instanceof AutoBotBase) {
            GameState.start((AutoBotBase) entry);
        } else if (entry instanceof ReturnQuest) {
            new Thread(new RepeatedSendTask(1, 1, 0)).start();
        } else if (entry == AVOID) {
            GameMidlet.avoidList.showIdList();
        } else if (entry == ZONE) {
            new Thread(new AutoPickup(KeyState.zoneId + 1)).start();
        } else if (entry == STOP) {
            GameState.stop();
        } else {
            asked = (String) entry;
            countBox = new TextBox("Số lần", "", 6, TextField.ANY);
            countBox.addCommand(new Command(CommandLabels.okLabel, Command.OK, 1));
            countBox.addCommand(new Command("Hủy", Command.BACK, 1));
            countBox.setCommandListener(this);
            Display.getDisplay(GameMidlet.midlet).setCurrent(countBox);
        }
    }

    /** The count for the repeated NPC 33 action or sends: the bot or the task starts with it. */
    public final void commandAction(Command command, Displayable shown) {
        Display.getDisplay(GameMidlet.midlet).setCurrent(game2.GameCanvas.instance);
        if (!command.getLabel().equals(CommandLabels.okLabel) || countBox.getString().length() == 0) {
            return;
        }
        String text = countBox.getString().trim();
        int space = text.indexOf(' ');
        int count = Integer.parseInt(space < 0 ? text : text.substring(0, space));
        if (asked == REPEAT) {
            // a second number is its mode ("5 2"), none is mode 0
            GameState.mode = space < 0 ? 0 : Integer.parseInt(text.substring(space + 1).trim());
            GameState.start(new RepeatedAction(0, count));
        } else {
            new Thread(new RepeatedSendTask(count, 2, 16)).start();
        }
    }

    public final void paint(ScaledGraphics g) {
        GameCanvas.paintBackground(g);
        Mission.titleFont.drawString(g, "Menu", GameCanvas.centerX, 8, 2);
        for (int i = 0; i < entries.size(); i++) {
            int y = 34 + 22 * i;
            if (i == selected) {
                Panel.drawSelected(10, y - 3, GameCanvas.screenWidth - 20, 20, g);
            }
            Mission.textFont.drawString(g, entries.elementAt(i).toString(), 18, y, 0);
        }
        super.paint(g);
    }
}
