/*
 * Draws the in-game screen each frame, back to front: background, ground, items, living monsters
 * with health bars, players and NPCs, the hero, effects, a top bar with HP, MP and map/zone, info
 * lines and speech bubbles, then the base screen's soft keys. Map points become screen points by
 * subtracting viewX and viewY, which render works out before any drawing. tick only advances the
 * auto effects. Menu opens the mod menu; Chat opens a text input whose text is tried as a command
 * before it is sent as chat.
 */
package app.effect;

import app.effect.main.GameCanvas;

/**
 * The in-game screen: the map drawn plainly around the hero, the mod's info lines and ticker,
 * and two soft keys, Menu (the mod menu) and Chat.
 */
public final class PlayScreen extends BaseScreen implements CommandListener2 {
    /**
     * Made on the first getInstance call and reused after that.
     */
    private static PlayScreen instance;

    private final InputTarget chat = new InputTarget() {
        public void setText(String text) {
            super.setText(text);
            // Empty text is dropped. HelpOverlay is asked only when CommandHandler turns the text
            // down, and the text goes to the server only when both turn it down.
            if (text.length() > 0 && !CommandHandler.instance.handleCommand(text) && !HelpOverlay.instance.handleCommand(text)) {
                ActionSender.instance().sendChat(text);
            }
        }
    };
    /**
     * Map coordinates of the screen's top-left corner, set in render and read by drawThing.
     */
    private int viewX;
    private int viewY;

    public static PlayScreen getInstance() {
        if (instance == null) {
            instance = new PlayScreen();
        }
        return instance;
    }

    private PlayScreen() {
        leftButton = new Button("Menu", this, 1, null);
        rightButton = new Button("Chat", this, 2, null);
        leftButton.x = 24;
        rightButton.x = GameCanvas.screenWidth - 24;
        leftButton.y = rightButton.y = GameCanvas.screenHeight - 44;
    }

    public final void tick() {
        AutoEffect.updateAll();
    }

    public final void onEvent(int eventId, Object data) {
        // Event 1 comes from the Menu button; any other id, including Chat's 2, opens the chat
        // input.
        if (eventId == 1) {
            ModMenu.show();
        } else {
            chat.open("Chat", "");
        }
    }

    public final void render(ScaledGraphics g) {
        int width = GameCanvas.screenWidth;
        int height = GameCanvas.screenHeight;
        Player self = Player.localPlayer();
        g.setColor(CommandHandler.BG);
        g.fillRect(0, 0, width, height);
        // Centres the hero and keeps the view on the map. Example: hero x 500, screen 240, map 600
        // gives 380, clamped to 360. The clamp to 0 runs last, so a map narrower than the screen
        // gives 0.
        viewX = self.x - width / 2;
        if (viewX > GameState.width - width) {
            viewX = GameState.width - width;
        }
        if (viewX < 0) {
            viewX = 0;
        }
        // The vertical view does not follow the hero: baseY always sits 60 pixels above the bottom
        // edge.
        viewY = GameState.baseY + 60 - height;
        if (!GameCanvas.hideBackground) {
            g.setColor(0x6A4A2A);
            g.fillRect(0, GameState.baseY + 10 - viewY, width, height);
            g.setColor(0x3A8A3A);
            g.fillRect(0, GameState.baseY + 10 - viewY, width, 6);
        }
        for (int i = 0; i < GameCore.items.size(); i++) {
            Waypoint item = (Waypoint) GameCore.items.elementAt(i);
            drawThing(g, item.x, item.y, 8, 8, 0xE0C040, item.info.name);
        }
        for (int i = 0; i < GameCore.monsters.size(); i++) {
            Monster monster = (Monster) GameCore.monsters.elementAt(i);
            // Dead or not-yet-there monsters (state 0) and those at 0 health are skipped. A typeId
            // beyond the templates gets an empty name.
            if (monster.state != 0 && monster.hp > 0) {
                String name = monster.typeId < Monster.templates.length ? Monster.templates[monster.typeId].name : "";
                drawThing(g, monster.x, monster.y, 20, 20, monster.elite ? 0xC02080 : 0xD03030, name);
                drawBar(g, monster.x - viewX - 12, monster.y - viewY - 26, 24, monster.hp, monster.maxHp, 0xFF4040);
            }
        }
        for (int i = 0; i < GameCore.players.size(); i++) {
            Player player = (Player) GameCore.players.elementAt(i);
            // Status 15 characters are not drawn. An NPC is one whose id equals its type; type 3
            // is drawn orange.
            if (player.status != 15) {
                boolean npc = player.id == player.type;
                drawThing(g, player.x, player.y, 16, 30, npc ? 0x40A0E0 : player.type == 3 ? 0xFF8000 : 0x40C060, player.name);
            }
        }
        drawThing(g, self.x, self.y, 16, 30, self.hp > 0 ? 0xFFFF80 : 0x808080, self.name);
        // Effects come after the characters, so they are drawn over them.
        EffectManager.getInstance().draw(g, viewX, viewY);
        AutoEffect.drawAll(g, viewX, viewY);
        g.setColor(0x000000);
        g.fillRect(0, 0, width, 16);
        drawBar(g, 4, 4, 60, self.hp, self.maxHp, 0xFF4040);
        drawBar(g, 4, 10, 60, self.mp, self.maxMp, 0x4080FF);
        FontRenderer.labelRenderer.drawText(g, GameState.mapName + " " + GameState.mapId + "/" + GameState.zoneId, width - 4, 1, 1);
        HelpOverlay.drawInfo(g);
        SpeechBubble.draw(g);
        g.setClip(0, 0, width, height);
        super.render(g);
    }

    /** A box standing on (x, y) of the map, with its name above it. */
    private void drawThing(ScaledGraphics g, int x, int y, int boxWidth, int boxHeight, int color, String name) {
        // The box is centred on x and stands on y; the name's text is drawn 18 pixels above the
        // box.
        int left = x - viewX - boxWidth / 2;
        int top = y - viewY - boxHeight;
        g.setColor(color);
        g.fillRect(left, top, boxWidth, boxHeight);
        g.setColor(0x000000);
        g.drawRect(left, top, boxWidth, boxHeight);
        FontRenderer.labelRenderer.drawText(g, name, x - viewX, top - 18, 2);
    }

    /** A bar from (left, top) of the screen, filled to value of full. */
    private static void drawBar(ScaledGraphics g, int left, int top, int width, int value, int full, int color) {
        g.setColor(0x202020);
        g.fillRect(left, top, width, 4);
        // A full or value of zero or less leaves only the dark track. Value is capped at full.
        // Example: width 60, hp 30 of 120 fills 15 pixels.
        if (full > 0 && value > 0) {
            g.setColor(color);
            g.fillRect(left, top, width * (value > full ? full : value) / full, 4);
        }
    }
}
