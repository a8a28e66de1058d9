package app.game;

import app.game.main.ScreenManager;

/**
 * The in-game screen: the map drawn plainly around the hero (ground, hero, monsters, players,
 * NPCs and ground items as boxes with names; the art is missing), the effects, the info lines,
 * and two soft keys: Menu (the mod's menu) and Chat (a text box whose text goes to the mod's
 * commands first, else to the server).
 */
public final class WorldScreen extends GameScreen implements CommandListener {
    private static WorldScreen instance;

    private final TextInputOwner chat = new TextInputOwner() {
        public void setText(String text) {
            super.setText(text);
            if (text.length() > 0 && !AutoBot.handleCommand(text) && !CommandParser.instance.handleCommand(text) && !HelpPanel.instance.handleCommand(text)) {
                Network.getInstance().sendChat(text);
            }
        }
    };
    private int viewX;
    private int viewY;

    public static WorldScreen getInstance() {
        if (instance == null) {
            instance = new WorldScreen();
        }
        return instance;
    }

    private WorldScreen() {
        leftCommand = new Command("Menu", this, 1, null);
        rightCommand = new Command("Chat", this, 2, null);
    }

    public final void tick() {
        ObjectList pending = EffectBase.pending;
        for (int i = pending.size() - 1; i >= 0; i--) {
            EffectBase.effects.removeElement(pending.elementAt(i));
            pending.removeElementAt(i);
        }
    }

    public final void onMessage(int id, Object data) {
        if (id == 1) {
            ModMenu.show();
        } else {
            chat.open("Chat", "");
        }
    }

    public final void render(ScaledGraphics g) {
        int width = ScreenManager.screenWidth;
        int height = ScreenManager.screenHeight;
        Player hero = Player.current();
        g.setColor(CommandParser.backgroundColor);
        g.fillRect(0, 0, width, height);
        viewX = Math.max(0, Math.min(hero.x - width / 2, PacketHandler.mapWidth - width));
        viewY = Combat.groundY + 60 - height;
        if (!ScreenManager.hideBackground) {
            g.setColor(0x6A4A2A);
            g.fillRect(0, Combat.groundY + 10 - viewY, width, height);
        }
        for (int i = 0; i < Alerts.itemList.size(); i++) {
            ItemDrop drop = (ItemDrop) Alerts.itemList.elementAt(i);
            drawThing(g, drop.x, drop.y, 8, 8, 0xE0C040, drop.info == null ? "" : drop.info.name);
        }
        for (int i = 0; i < Alerts.monsterList.size(); i++) {
            Monster monster = (Monster) Alerts.monsterList.elementAt(i);
            if (monster.hp > 0 && monster.state != 0) {
                MonsterTemplate kind = monster.template();
                drawThing(g, monster.x, monster.y, 20, 20, monster.tier > 0 || monster.boss ? 0xC02080 : 0xD03030, kind == null ? "" : kind.name);
                drawBar(g, monster.x - viewX - 12, monster.y - viewY - 26, 24, monster.hp, monster.maxHp, 0xFF4040);
            }
        }
        for (int i = 0; i < Alerts.playerList.size(); i++) {
            Player player = (Player) Alerts.playerList.elementAt(i);
            if (player.state != 15) {
                drawThing(g, player.x, player.y, 16, 30, player.id == player.type ? 0x40A0E0 : player.type == 3 ? 0xFF8000 : 0x40C060, player.name);
            }
        }
        drawThing(g, hero.x, hero.y, 16, 30, hero.hp > 0 ? 0xFFFF80 : 0x808080, hero.name);
        g.translate(-viewX, -viewY);
        for (int i = 0; i < EffectBase.effects.size(); i++) {
            ((EffectBase) EffectBase.effects.elementAt(i)).render(g);
        }
        g.translate(viewX, viewY);
        g.setClip(0, 0, width, height);
        g.setColor(0x000000);
        g.fillRect(0, 0, width, Hud.topOffset);
        drawBar(g, 4, 4, 60, hero.hp, hero.maxHp, 0xFF4040);
        drawBar(g, 4, 10, 60, hero.mp, hero.maxMp, 0x4080FF);
        Mission.tinyFont.drawString(g, PacketHandler.mapName, width - 4, 1, 1);
        HelpPanel.drawInfo(g);
        super.render(g);
    }

    /** A box standing on (x, y) of the map, with its name above it. */
    private void drawThing(ScaledGraphics g, int x, int y, int boxWidth, int boxHeight, int color, String name) {
        int left = x - viewX - boxWidth / 2;
        int top = y - viewY - boxHeight;
        g.setColor(color);
        g.fillRect(left, top, boxWidth, boxHeight);
        g.setColor(0x000000);
        g.drawRect(left, top, boxWidth, boxHeight);
        Mission.tinyFont.drawString(g, name, x - viewX, top - 16, 2);
    }

    /** A bar from (left, top) of the screen, filled to value of full. */
    private static void drawBar(ScaledGraphics g, int left, int top, int width, int value, int full, int color) {
        g.setColor(0x202020);
        g.fillRect(left, top, width, 4);
        if (full > 0 && value > 0) {
            g.setColor(color);
            g.fillRect(left, top, width * Math.min(value, full) / full, 4);
        }
    }
}
