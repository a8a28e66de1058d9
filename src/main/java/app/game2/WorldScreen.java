package app.game2;

import java.util.Vector;

import app.game2.main.ScreenRouter;

/**
 * The in-game screen: the map drawn plainly around the hero (the art is missing: characters,
 * monsters and items are shapes with their names), the effects, the info lines, the skill icons
 * and the ticker. Left and right move the hero; the soft keys open the mod menu and the chat box.
 */
public final class WorldScreen extends BaseScreen implements EventListener {
    /** Every so many frames (a minute) the effects' unused images and layouts are let go. */
    private static final int PURGE_FRAMES = 1200;
    private static WorldScreen instance;
    /** The chat box: its text goes to the mod's commands, else to the server. */
    private final InputTarget chat = new InputTarget() {
        public void onTextEntered(String text) {
            if (!CommandHandler.instance.handleCommand(text) && !InfoPanel.instance.handleCommand(text)) {
                Connection.getInstance().sendChat(text);
            }
        }
    };

    private WorldScreen() {
        leftButton = new MenuButton("Menu", this, 1, null);
        rightButton = new MenuButton("Chat", this, 2, null);
    }

    public static WorldScreen getInstance() {
        return instance == null ? (instance = new WorldScreen()) : instance;
    }

    public final void onEvent(int eventId, Object data) {
        if (eventId == 1) {
            ModList.show();
        } else {
            chat.open("Chat", "");
        }
    }

    public final void handleInput() {
        Hero me = Hero.getLocal();
        int step = ScreenRouter.keyDown[4] ? -24 : ScreenRouter.keyDown[6] ? 24 : 0;
        if (step != 0 && MapState.loaded) {
            Hero.setPosition(Math.max(0, Math.min(MapState.width, me.x + step)), me.y);
        }
        super.handleInput();
    }

    public final void tick() {
        Entity.updateAll();
        if (ScreenRouter.frameCount % PURGE_FRAMES == 0) {
            AutoEffect.purgeEffectData();
            AutoEffect.purgeFrameSets();
        }
        Hero me = Hero.getLocal();
        ScreenRouter.viewX = Math.max(0, Math.min(MapState.width - ScreenRouter.screenWidth, me.x - ScreenRouter.screenWidth / 2));
        ScreenRouter.viewY = MapState.groundY - ScreenRouter.screenHeight * 2 / 3;
    }

    public final void render(ScaledGraphics g) {
        g.setColor(ScreenRouter.clearBackground ? 0 : CommandHandler.backgroundColor);
        g.fillRect(0, 0, ScreenRouter.screenWidth, ScreenRouter.screenHeight);
        int dx = -ScreenRouter.viewX;
        int dy = -ScreenRouter.viewY;
        g.translate(dx, dy);
        if (!ScreenRouter.clearBackground) {
            g.setColor(0x4a3420);
            g.fillRect(0, MapState.groundY, MapState.width, ScreenRouter.screenHeight);
        }
        Object[] drops = copy(Battle.drops);
        for (int i = 0; i < drops.length; i++) {
            Item item = (Item) drops[i];
            g.setColor(0xffa020);
            g.fillRect(item.x - 4, item.y - 8, 8, 8);
        }
        Object[] monsters = copy(Battle.monsters);
        for (int i = 0; i < monsters.length; i++) {
            Monster m = (Monster) monsters[i];
            if (m.hp > 0) {
                drawBody(g, m, m.tier == 0 ? 0xd04040 : 0xff40ff, m.maxHp);
            }
        }
        Object[] players = copy(Battle.players);
        for (int i = 0; i < players.length; i++) {
            Hero p = (Hero) players[i];
            drawBody(g, p, p.id < 100 ? 0x40c040 : p.role == 3 ? 0xff8000 : 0xe0e040, p.maxHp);
        }
        Hero me = Hero.getLocal();
        drawBody(g, me, 0x4080ff, me.maxHp);
        if (me.speech != null && System.currentTimeMillis() < me.speechUntil) {
            Mission.hintFont.drawText(g, me.speech, me.x, me.y - me.getHeight() - 44, 2, Mission.hintColors);
        }
        Entity.renderAll(g);
        g.translate(-dx, -dy);
        InfoPanel.drawInfo(g);
        for (int i = 0; i < me.skills.size(); i++) {
            ((CooldownIndicator) me.skills.elementAt(i)).draw(ScreenRouter.screenWidth - 14 - i * 22, 14, g);
        }
        Mission.hintFont.drawText(g, "HP " + me.hp + "/" + me.maxHp + "  MP " + me.mp, 4, 4, 0, Mission.hintColors);
        super.render(g);
    }

    /** The list as it is now: the server's messages change it while it is drawn. */
    private static Object[] copy(Vector list) {
        synchronized (list) {
            Object[] all = new Object[list.size()];
            list.copyInto(all);
            return all;
        }
    }

    /** A character as a box standing on its place, its name over it and its health under the name. */
    private static void drawBody(ScaledGraphics g, Hero who, int color, int maxHp) {
        int w = who.getWidth();
        int h = who.getHeight();
        g.setColor(color);
        g.fillRect(who.x - w / 2, who.y - h, w, h);
        Mission.hintFont.drawText(g, who.name, who.x, who.y - h - 26, 2, Mission.hintColors);
        if (maxHp > 0) {
            g.setColor(0x400000);
            g.fillRect(who.x - w / 2, who.y - h - 6, w, 3);
            g.setColor(0x20ff20);
            g.fillRect(who.x - w / 2, who.y - h - 6, w * Math.max(0, who.hp) / maxHp, 3);
        }
    }
}
