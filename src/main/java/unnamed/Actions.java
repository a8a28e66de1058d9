package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * The game screen and the world in it: the monsters, characters, NPCs, ground items and party of
 * the zone, drawn plainly (the art is missing), with the mod's lines and the traffic beside them,
 * the cooldown icons, the effects and a ticker. Arrows move the hero; soft keys: Menu (the mod
 * menu) and Chat.
 */
public final class Actions extends Screen implements CommandHandler {
    public static Actions instance;
    public static boolean autoKey;
    public static int scrollX;
    public static int tickCounter;
    public static int viewHeight;
    public static ObjectList invites = new ObjectList();
    public static ObjectList items = new ObjectList();
    public static ObjectList monsters = new ObjectList();
    public static ObjectList players = new ObjectList();
    static ObjectList npcs = new ObjectList();
    /** The hero's skills by number. */
    public static CooldownIcon[] skillKeys = new CooldownIcon[0];
    public static SpriteData[] spriteSets;
    /** The skill kinds, in the server's order. */
    public static ItemTemplate[] templates = new ItemTemplate[0];
    public static int cameraX;
    public static int cameraY;
    /** The NPC whose menu is open (-1 none). */
    static int selectedNpc = -1;
    private static final Dialog dialog = new Dialog();
    private static final Vector ticker = new Vector();
    private static String tickerText;
    private static int tickerX;
    /** The zones' player counts, null until the server sent them. */
    public int[] zones;

    static {
        // Thirty-two blank sets, so a lookup by index 0 to 31 never finds null.
        spriteSets = new SpriteData[32];
        for (int i = 0; i < spriteSets.length; i++) {
            spriteSets[i] = Sprites.blankSet();
        }
    }

    public static Actions instance() {
        if (instance == null) {
            instance = new Actions();
        }
        return instance;
    }

    public static Dialog getDialog() {
        return dialog;
    }

    /** The NPC of that number in the map, or null. */
    public static Inventory findNpc(int id) {
        for (int i = 0; i < npcs.size(); i++) {
            if (((Inventory) npcs.elementAt(i)).id == id) {
                return (Inventory) npcs.elementAt(i);
            }
        }
        return null;
    }

    /** The character or NPC of that id in the zone, or null. */
    public static Inventory findPlayerById(int id) {
        for (int i = 0; i < players.size(); i++) {
            if (((Inventory) players.elementAt(i)).id == id) {
                return (Inventory) players.elementAt(i);
            }
        }
        // Characters are searched before NPCs, so an id in both gives the character.
        return findNpc(id);
    }

    public static void performAction(int npc, int option, int value) {
        ActionSender.getInstance().sendAction(npc, option, value);
    }

    public static void useItem(int npc, int option, int value) {
        ActionSender.getInstance().sendAction(npc, option, value);
    }

    public static void select(int npc) {
        selectedNpc = npc;
    }

    /** The NPC menu closes. */
    public static void reset() {
        selectedNpc = -1;
    }

    /** As reset; with all, the world is left too. */
    public static void reset(boolean all) {
        // The NPC menu closes in both cases.
        reset();
        if (all) {
            Battle.reset();
            invites.removeAllElements();
            npcs.removeAllElements();
            EffectBase.effects.removeAllElements();
        }
    }

    public static void showMessage(String text) {
        // Locked because tick and tickerTexts read the same queue. Every use holds the lock.
        synchronized (ticker) {
            ticker.addElement(text);
        }
    }

    /** The zone list, asked with a zone item. */
    public final void reloadZones() {
        zones = null;
        ActionSender.getInstance().sendZoneList();
    }

    public final void enter() {
        super.enter();
        instance = this;
        // Entering the game screen takes down any box, a waiting one too.
        MainCanvas.popup = null;
        leftKey = new SoftKey(Labels.menuLabel, this, 1, null);
        rightKey = new SoftKey(Labels.chatLabel, this, 2, null);
    }

    public final void onCommand(int action, Object data) {
        if (action == 1) {
            ModMenu.open();
        } else {
            MainCanvas.input.open(Labels.chatLabel, InputHandler.CHAT);
        }
    }

    public final void handleInput() {
        Inventory hero = Inventory.getPlayer();
        // Key 4 steps 24 left and key 6 steps 24 right; left wins if both are held. The step is
        // clamped to 0..mapWidth, and a dead hero does not move.
        int step = MainCanvas.keysDown[4] ? -24 : MainCanvas.keysDown[6] ? 24 : 0;
        if (step != 0 && !hero.isDead()) {
            Inventory.setPosition(Math.max(0, Math.min(Battle.mapWidth, hero.x + step)), hero.y);
        }
        super.handleInput();
        // Cleared after the screens read them, so each press acts once.
        MainCanvas.clearKeys();
        MainCanvas.clearPointer();
    }

    /** The ticker moves on; the view follows the hero. */
    public final void tick() {
        synchronized (ticker) {
            // Only one text at a time. The next one is taken after the current one has left, and
            // it starts at the right edge.
            if (tickerText == null && ticker.size() > 0) {
                tickerText = (String) ticker.elementAt(0);
                ticker.removeElementAt(0);
                tickerX = MainCanvas.screenWidth;
            }
        }
        // The text moves 4 pixels a tick and is dropped once its end passes the left edge. A text
        // 100 wide on a 240 screen lasts 85 ticks.
        if (tickerText != null && (tickerX -= 4) < -Mission.bodyFont.getWidth(tickerText)) {
            tickerText = null;
        }
        // The view centres the hero but stays within the map. With map 1000, screen 240 and hero x
        // 900, the view sits at 760. A map narrower than the screen gives 0.
        cameraX = Math.max(0, Math.min(Battle.mapWidth - MainCanvas.screenWidth, Inventory.getPlayer().x - MainCanvas.screenWidth / 2));
        // The ground is placed two thirds down the screen.
        cameraY = Battle.groundY - MainCanvas.screenHeight * 2 / 3;
    }

    /** The text the ticker shows or has waiting, for a look from outside. */
    static String tickerTexts() {
        synchronized (ticker) {
            StringBuffer all = new StringBuffer(tickerText == null ? "" : tickerText);
            for (int i = 0; i < ticker.size(); i++) {
                all.append('\n').append(ticker.elementAt(i));
            }
            return all.toString();
        }
    }

    public final void paint(ScaledGraphics g) {
        MainCanvas.paintBackground(g);
        // World drawing is in map coordinates until the reverse translate below. The two calls
        // must stay paired, or the overlays shift.
        g.translate(-cameraX, -cameraY);
        g.setColor(0x6B4E2E);
        g.fillRect(0, Battle.groundY, Math.max(Battle.mapWidth, MainCanvas.screenWidth), 6);
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            g.setColor(0xFFD700);
            g.fillRect(item.x - 4, item.y - 8, 8, 8);
            label(g, item.template != null ? item.template.name : "", item.x, item.y - 20, 0xFFFFAA);
        }
        drawActors(g, npcs, 0x2060FF);
        drawActors(g, players, 0xE0E0E0);
        drawActors(g, monsters, 0xD03030);
        Inventory hero = Inventory.getPlayer();
        drawActor(g, hero, 0x30C030);
        if (hero.lastCast != null && System.currentTimeMillis() - hero.lastCastTime < 300L) {
            g.setColor(0xFFFFFF);
            g.drawEllipse(hero.x - 30, hero.y - 50, 60, 60);
        }
        EffectBase.runAll(g);
        g.translate(cameraX, cameraY);
        InfoOverlay.drawModInfo(g);
        // Below the header and the status bar in the compact layout, else at a fixed 93.
        int infoY = main.GameCanvas.compactLayout ? 148 + LayoutMetrics.headerHeight + (main.GameCanvas.hasStatusBar ? 45 : 0) : 93;
        Mission.infoFont.drawText(g, Session.getInstance().client.trafficText, MainCanvas.screenWidth - 3, infoY, 1, Mission.infoColors);
        for (int i = 0; i < hero.skills.size(); i++) {
            ((CooldownIcon) hero.skills.elementAt(i)).drawCooldown(14 + i * 22, MainCanvas.screenHeight - 40, g);
        }
        if (tickerText != null) {
            g.setColor(0x000000);
            g.fillRect(0, 0, MainCanvas.screenWidth, Mission.bodyFont.getHeight() + 2);
            Mission.bodyFont.drawText(g, tickerText, tickerX, 1, 0, Mission.infoColors);
        }
        Drawer.drawSoftKeys(g, centerKey, leftKey, rightKey);
    }

    private static void drawActors(ScaledGraphics g, ObjectList actors, int color) {
        for (int i = 0; i < actors.size(); i++) {
            drawActor(g, (Inventory) actors.elementAt(i), color);
        }
    }

    /** A box of its size with its name and hp bar; a dead one lies flat and grey. */
    private static void drawActor(ScaledGraphics g, Inventory actor, int color) {
        int w = actor.halfWidth();
        int h = actor.halfHeight();
        if (actor.isDead()) {
            g.setColor(0x808080);
            // Lying down swaps the sides. A half size of 10 by 20 gives a 40 by 10 box.
            g.fillRect(actor.x - h, actor.y - w, 2 * h, w);
            return;
        }
        g.setColor(color);
        g.fillRect(actor.x - w, actor.y - 2 * h, 2 * w, 2 * h);
        // The guard keeps a zero maxHp from dividing.
        if (actor.maxHp > 0) {
            g.setColor(0x000000);
            g.fillRect(actor.x - w, actor.y - 2 * h - 5, 2 * w, 3);
            g.setColor(0xFF4040);
            // The bar width scales with hp. With w 10, hp 30 and maxHp 60, the red part is 10
            // wide; negative hp draws empty.
            g.fillRect(actor.x - w, actor.y - 2 * h - 5, 2 * w * Math.max(0, actor.hp) / actor.maxHp, 3);
        }
        String name = actor instanceof Monster ? ((Monster) actor).template().name : actor.name;
        label(g, name, actor.x, actor.y - 2 * h - 18, 0xFFFFFF);
    }

    private static void label(ScaledGraphics g, String text, int x, int y, int color) {
        // A null text draws nothing.
        if (text != null) {
            Mission.bodyFont.drawText(g, text, x, y, 2, new int[] {color, 0});
        }
    }
}
