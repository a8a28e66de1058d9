/*
 * Game screen: holding key 4 or 6 walks the hero 24 units left or right, kept on the map, and the
 * soft keys open the mod menu or the chat box. Painting scrolls a camera to the hero, draws ground
 * items, living monsters, NPCs, other players and the hero as named boxes, then fixed overlays: hp
 * and mp bars, map and zone, the running bot, the credits and the skill timers.
 */
package game2;

import game2.main.GameCanvas;

/**
 * The in-game screen: the map drawn plainly (the art is missing) with the hero, monsters, NPCs,
 * players and ground items, the effects, the mod's credit lines and the skill cooldowns. Soft
 * keys: Menu (the mod menu) and Chat. Left and right walk.
 */
public final class WorldScreen extends BaseScreen implements EventHandler {
    public WorldScreen() {
        leftButton = new Button("Menu", this, 1, null);
        rightButton = new Button("Chat", this, 2, null);
    }

    public final void update() {
        Player self = Player.myPlayer();
        if (GameCanvas.keysDown[4] || GameCanvas.keysDown[6]) {
            int x = self.x + (GameCanvas.keysDown[4] ? -24 : 24);
            // Clamping keeps the step on the map, as tryMoveTo refuses x below 0 or past the
            // width: at x 10, left gives -14, sent as 0.
            Player.tryMoveTo(Math.max(0, Math.min(MapState.width, x)), self.y);
        }
        super.update();
    }

    public final void handleEvent(int id, Object data) {
        if (id == 1) {
            new ModMenu().refresh();
        } else {
            ChatBox.open();
        }
    }

    public final void paint(ScaledGraphics g) {
        Player self = Player.myPlayer();
        int w = GameCanvas.screenWidth;
        // Centres the hero but stops at both map edges: screen 240, map 1000, hero at 950 gives
        // min(830, 760) = 760; a map narrower than the screen gives 0.
        GameCanvas.cameraX = Math.max(0, Math.min(self.x - w / 2, MapState.width - w));
        // Map things are drawn in map coordinates until the translate is undone, after which the
        // overlays use screen coordinates.
        g.translate(-GameCanvas.cameraX, 0);
        g.setColor(0x406030);
        g.fillRect(0, MapState.homeY, MapState.width, 4);
        for (int i = 0; i < Actions.groundItems.size(); i++) {
            Item item = (Item) Actions.groundItems.elementAt(i);
            g.setColor(0xFFFFFF);
            g.fillRect(item.x - 4, item.y - 8, 8, 8);
        }
        for (int i = 0; i < Commands.monsters.size(); i++) {
            Monster m = (Monster) Commands.monsters.elementAt(i);
            if (m.hp > 0) {
                thing(g, m, m.tier > 0 ? 0xFF00FF : 0xE03030);
            }
        }
        for (int i = 0; i < Commands.npcs.size(); i++) {
            thing(g, (Inventory) Commands.npcs.elementAt(i), 0xE0C020);
        }
        for (int i = 0; i < Commands.players.size(); i++) {
            thing(g, (Inventory) Commands.players.elementAt(i), 0x3070E0);
        }
        thing(g, self, 0x30D050);
        EffectBase.drawAll(g);
        g.translate(GameCanvas.cameraX, 0);
        g.setColor(0x600000);
        g.fillRect(2, 2, 36, 5);
        g.setColor(0xFF3030);
        // The bar is 36 scaled by hp over maxHp: 50 of 200 gives 9; negative hp gives 0, and a
        // zero maxHp leaves the bar empty.
        g.fillRect(2, 2, self.maxHp > 0 ? 36 * Math.max(0, self.hp) / self.maxHp : 0, 5);
        g.setColor(0x000060);
        g.fillRect(2, 9, 36, 5);
        g.setColor(0x3060FF);
        g.fillRect(2, 9, self.maxMp > 0 ? 36 * Math.max(0, self.mp) / self.maxMp : 0, 5);
        Mission.textFont.drawString(g, MapState.name + " - Khu " + KeyState.zoneId, w - 4, 2, 1);
        if (GameState.bot != null) {
            Mission.labelFont.drawString(g, GameState.bot.toString(), w - 4, 18, 1);
        }
        InfoPanel.paintCredits(g);
        // Each skill's timer sits 22 further right, 60 above the bottom.
        for (int i = 0; i < self.skills.size(); i++) {
            ((TimedBar) self.skills.elementAt(i)).drawTimer(14 + 22 * i, GameCanvas.screenHeight - 60, g);
        }
        super.paint(g);
    }

    private static void thing(ScaledGraphics g, Inventory c, int colour) {
        g.setColor(colour);
        // The 16 by 24 box stands on the spot, centred on x, with the name 14 above its top.
        g.fillRect(c.x - 8, c.y - 24, 16, 24);
        Mission.labelFont.drawString(g, c.name, c.x, c.y - 38, 2, 0xFFFFFF);
    }
}
