/*
 * Rebuilds its list on every show: one AttackTask per distinct monster template on the map, then
 * fixed bot instances and marker strings. handleMessage dispatches on the id. Id 2 returns to
 * play, and id 3 carries typed number text. Any other id acts on the selected entry: a bot goes to
 * BotState.start, and a marker string is matched by reference. The two repeat entries first ask
 * for numbers through a GameInput, whose reply comes back as id 3.
 */
package app.ui;

import java.util.Vector;

import b.main.Screen;

/**
 * The mod menu: the bots by their labels (the attack bot once for each kind of monster on the
 * map), the avoid-name list, the tasks and stop. A bot is handed to the bot runner; up and down
 * move, fire or the left soft key chooses, the right soft key goes back to the game.
 */
public final class ModMenu extends BaseScene implements MessageHandler {
    /**
     * These strings are compared with == in handleMessage, so entries must hold these very
     * instances.
     */
    static final String AVOID = "Danh s\u00e1ch n\u00e9";
    static final String ZONE = "\u0110\u1ed5i khu";
    static final String REPEAT = "L\u1eb7p h\u00e0nh \u0111\u1ed9ng NPC 33";
    static final String COMMAND = "L\u1eb7p l\u1ec7nh NPC 33";
    static final String STOP = "D\u1eebng";
    /**
     * The instance is created on the first getInstance call and reused after that.
     */
    private static ModMenu instance;

    /** The lines: bots, and the texts of the other entries. */
    public Vector entries = new Vector();
    public int selected;
    private final GameInput count = new GameInput(this, 3);
    /**
     * This holds the entry that asked for numbers until the typed reply comes back as id 3.
     */
    private Object asked;

    public static ModMenu getInstance() {
        if (instance == null) {
            instance = new ModMenu();
        }
        return instance;
    }

    private ModMenu() {
        leftCommand = new Command(Labels.selectText, this, 1, null);
        centerCommand = leftCommand;
        rightCommand = new Command(Labels.backText, this, 2, null);
    }

    public final void show() {
        entries.removeAllElements();
        Vector kinds = new Vector();
        // Template ids are gathered in kinds, so several monsters of one kind yield a single
        // AttackTask. The list is a snapshot of the monsters present at show time.
        for (int i = 0; i < GameUtil.mobs.size(); i++) {
            Integer kind = new Integer(((SkillTable) GameUtil.mobs.elementAt(i)).templateId);
            if (!kinds.contains(kind)) {
                kinds.addElement(kind);
                AttackTask bot = new AttackTask();
                bot.setup(kind.intValue(), MapState.mapId, MapState.zoneId);
                entries.addElement(bot);
            }
        }
        entries.addElement(new AutoEscortTask());
        entries.addElement(new ItemReceiveTask());
        entries.addElement(new ReturnQuestAction());
        entries.addElement(new FollowBot());
        entries.addElement(COMMAND);
        entries.addElement(new ChildBot());
        entries.addElement(new FarmBot());
        entries.addElement(new HuntBot());
        entries.addElement(AVOID);
        entries.addElement(ZONE);
        entries.addElement(REPEAT);
        entries.addElement(STOP);
        // The selection returns to the top because the list length may differ from the last show.
        selected = 0;
        super.show();
    }

    static String label(Object entry) {
        String text = entry.toString();
        // An entry whose toString is empty gets a fallback label.
        return text.length() > 0 ? text : "Theo nh\u00f3m";
    }

    public final void update() {
        if (Screen.keyPressed[8]) {
            // The wrap-around modulo relies on a non-empty list; after show there are always at
            // least 12 entries.
            selected = (selected + 1) % entries.size();
        }
        if (Screen.keyPressed[2]) {
            selected = (selected + entries.size() - 1) % entries.size();
        }
        for (int i = 0; i < entries.size(); i++) {
            // Rows are 18 pixels tall and start at y 30, as in paint, so a tap at y 70 falls in
            // row 2, which spans 66 to 84.
            if (Screen.pointerReleased && Screen.isPointerIn(0, 30 + i * 18, Screen.width, 18)) {
                selected = i;
                handleMessage(1, null);
                return;
            }
        }
        super.update();
    }

    public final void handleMessage(int id, Object param) {
        if (id == 2) {
            PlayScene.getInstance().show();
            return;
        }
        if (id == 3) {
            // Here param is the text typed into the count box, handed on by
            // GameInput.onTextEntered.
            run(asked, (String) param);
            return;
        }
        Object entry = entries.elementAt(selected);
        if (entry instanceof AutoBot) {
            PlayScene.getInstance().show();
            BotState.start((AutoBot) entry);
        } else if (entry == AVOID) {
            PlayScene.getInstance().show();
            AutoBot.avoidListScreen.showIdScreen();
        } else if (entry == ZONE) {
            int[] counts = GameUtil.getInstance().zonePlayerCounts;
            // Without a zone list, the code assumes one zone past the current one. On zone 3 with
            // no counts, zones is 5 and the move goes to zone 4. With four counts it wraps to zone
            // 0.
            int zones = counts != null ? counts.length : MapState.zoneId + 2;
            // The zone move runs on a new thread, away from the tick that called this.
            new Thread(new MoveToTargetRunnable((MapState.zoneId + 1) % zones)).start();
            PlayScene.getInstance().show();
        } else if (entry == STOP) {
            BotState.stop();
            GameUtil.showMessage(STOP);
            PlayScene.getInstance().show();
        } else {
            asked = entry;
            // The REPEAT entry asks for three numbers and the command entry for one, with 1 as the
            // default text.
            count.open(entry == REPEAT ? "S\u1ed1 l\u1ea7n, l\u1ef1a ch\u1ecdn, gi\u00e1 tr\u1ecb" : "S\u1ed1 l\u1ea7n", "1");
        }
    }

    /** Starts the repeated action task (count, option, value) or the repeated command (count). */
    private void run(Object entry, String text) {
        int[] numbers = new int[3];
        int n = 0;
        int start = -1;
        // The scan runs one past the end so that a number ending the text is still closed. At most
        // three numbers are kept: "5, 2, 10" gives {5, 2, 10}, and any slots left unfilled stay 0.
        for (int i = 0; i <= text.length() && n < 3; i++) {
            boolean digit = i < text.length() && text.charAt(i) >= '0' && text.charAt(i) <= '9';
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                numbers[n++] = Integer.parseInt(text.substring(start, i));
                start = -1;
            }
        }
        if (entry == REPEAT) {
            new Thread(new RepeatedActionTask(numbers[0], numbers[1], numbers[2])).start();
        } else {
            // Only the first number, the count, is used for the repeated command.
            BotState.start(new RepeatedCommand(33, numbers[0]));
        }
        PlayScene.getInstance().show();
    }

    public final void paint(GraphicsPainter g) {
        Screen.paintBackground(g);
        Mission.nameFont.drawString(g, "Menu", Screen.centerX, 8, 2);
        for (int i = 0; i < entries.size(); i++) {
            if (i == selected) {
                Drawer.fillSelected(4, 30 + i * 18, Screen.width - 8, 18, g);
            }
            // The text sits 2 pixels below the top of its row's highlight.
            Mission.infoFont.drawString(g, label(entries.elementAt(i)), 10, 32 + i * 18, 0);
        }
        super.paint(g);
    }
}
