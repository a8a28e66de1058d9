/*
 * Runs the in-game screen as one shared scene. Each update turns a held left or right key into a
 * 24-pixel move request. Each paint clamps the camera to the hero, fills the ground, draws ground
 * items, characters, mobs, the hero and effects in world coordinates, then shifts back to draw the
 * fixed HUD. The Menu and Chat soft keys both lead to handleMessage, and so does the chat box,
 * whose text is routed to the mod's commands or to the server.
 */
package app.ui;

import b.main.Screen;

/**
 * The in-game screen: the map drawn plainly (sprites are missing art: the hero, monsters, NPCs,
 * players and ground items are boxes with their names), the effects, the info lines, the ticker
 * and the skills' cooldowns. Left and right walk; the soft keys open the mod menu and the chat box.
 */
public final class PlayScene extends BaseScene implements MessageHandler {
    private static PlayScene instance;
    private final GameInput chat = new GameInput(this, 3);

    public static PlayScene getInstance() {
        if (instance == null) {
            instance = new PlayScene();
        }
        return instance;
    }

    private PlayScene() {
        leftCommand = new Command("Menu", this, 1, null);
        rightCommand = new Command("Chat", this, 2, null);
    }

    public final void handleMessage(int id, Object param) {
        if (id == 1) {
            ModMenu.getInstance().show();
        } else if (id == 2) {
            chat.open("Chat", "");
        } else {
            // Any id other than the soft keys' 1 and 2 is taken to carry the chat box's text, so
            // param must be a String or the cast throws.
            onChat((String) param);
        }
    }

    /** Chat text goes to the mod's commands first, to the server when none takes it. */
    static void onChat(String text) {
        // The check short-circuits. InfoPanel is asked only when CommandHandler declines, and the
        // server gets the text only when both decline.
        if (!CommandHandler.instance.handleCommand(text) && !InfoPanel.instance.handleCommand(text)) {
            Network.getInstance().chat(text);
        }
    }

    public final void update() {
        ItemStore self = ItemStore.getSelf();
        // Left wins when both keys are held: key 4 steps -24, and key 6 alone steps +24. Only x
        // changes.
        if (Screen.keyPressed[4] || Screen.keyPressed[6]) {
            ItemStore.tryMoveTo(self.x + (Screen.keyPressed[4] ? -24 : 24), self.y);
        }
        super.update();
    }

    public final void paint(GraphicsPainter g) {
        ItemStore self = ItemStore.getSelf();
        // Centres the hero, clamped to the range [0, map width - screen width]. For example, a
        // hero at x 100 with centreX 120 gives -20, which is clamped to 0.
        Screen.cameraX = Math.max(0, Math.min(self.x - Screen.centerX, MapState.width - Screen.width));
        // Puts the ground line two thirds of the way down the screen. For example, safeY 500 on a
        // 300-high screen gives cameraY 300, so the ground is drawn at y 200.
        Screen.cameraY = MapState.safeY - Screen.height * 2 / 3;
        Screen.paintMapBackground(g);
        if (!Screen.clearBackground) {
            g.setColor(0x4a3a20);
            // Fills one full screen height starting at the ground line in screen coordinates,
            // which covers everything below it.
            g.fillRect(0, MapState.safeY - Screen.cameraY, Screen.width, Screen.height);
            Mission.hudFont.drawString(g, MapState.name, Screen.width - 3, 20, 1, Mission.hudShadowFont);
        }
        // From here until the matching translate, every coordinate is a world position.
        g.translate(-Screen.cameraX, -Screen.cameraY);
        for (int i = 0; i < GameUtil.groundItems.size(); i++) {
            GroundItem item = (GroundItem) GameUtil.groundItems.elementAt(i);
            drawThing(g, item.x, item.y, 8, 0xf0d020, item.template.name);
        }
        for (int i = 0; i < GameUtil.chars.size(); i++) {
            ItemStore c = (ItemStore) GameUtil.chars.elementAt(i);
            // pkMode 13 or 33 draws blue, 1 or 3 draws orange-red, and any other value draws
            // green.
            drawThing(g, c.x, c.y, 20, c.pkMode == 13 || c.pkMode == 33 ? 0x4080ff : c.pkMode == 3 || c.pkMode == 1 ? 0xff6040 : 0x40c040, c.name);
        }
        for (int i = 0; i < GameUtil.mobs.size(); i++) {
            SkillTable mob = (SkillTable) GameUtil.mobs.elementAt(i);
            // Dead mobs are skipped and the focused mob is magenta. The bar is 16 * hp / maxHp
            // pixels wide, so 30 of 120 hp gives 4. Math.max keeps a maxHp of 0 from dividing by
            // zero.
            if (mob.hp > 0) {
                drawThing(g, mob.x, mob.y, 16, mob == self.mobFocus ? 0xff00ff : 0xc02020, mob.getTemplate().name);
                g.setColor(0x00ff00);
                g.fillRect(mob.x - 8, mob.y - 20, 16 * mob.hp / Math.max(1, mob.maxHp), 2);
            }
        }
        // The hero is drawn after the other things, so its box covers theirs.
        drawThing(g, self.x, self.y, 24, 0xffffff, self.name);
        // Each list is held locked while it is walked, so code that synchronizes on the same
        // vector cannot change it mid-loop.
        synchronized (EffectBase.activeEffects) {
            for (int i = 0; i < EffectBase.activeEffects.size(); i++) {
                ((EffectBase) EffectBase.activeEffects.elementAt(i)).render(g);
            }
        }
        // Undoes the world shift, so the HUD below uses screen coordinates.
        g.translate(Screen.cameraX, Screen.cameraY);
        InfoPanel.drawVersionInfo(g);
        synchronized (GameUtil.messages) {
            for (int i = 0; i < GameUtil.messages.size(); i++) {
                Mission.hudFont.drawString(g, (String) GameUtil.messages.elementAt(i), 3, 3 + i * 13, 0, Mission.hudShadowFont);
            }
        }
        // Cooldown icons start at x 20, sit 24 pixels apart, and are drawn 40 pixels above the
        // bottom edge.
        for (int i = 0; i < self.skills.size(); i++) {
            ((Skill) self.skills.elementAt(i)).drawCooldown(20 + i * 24, Screen.height - 40, g);
        }
        Mission.hudFont.drawString(g, "HP " + self.hp + "/" + self.maxHp + "  MP " + self.mp + "/" + self.maxMp, Screen.centerX, Screen.height - 66, 2, Mission.hudShadowFont);
        super.paint(g);
    }

    /** A box standing on its point, with the name over it. */
    private static void drawThing(GraphicsPainter g, int x, int y, int size, int color, String name) {
        g.setColor(color);
        // The box is centred on x with its bottom edge at y, and the name goes 13 pixels above its
        // top.
        g.fillRect(x - size / 2, y - size, size, size);
        if (name != null) {
            Mission.infoFont.drawString(g, name, x, y - size - 13, 2, Mission.infoShadowFont);
        }
    }
}
