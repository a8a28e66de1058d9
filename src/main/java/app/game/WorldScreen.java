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

    /** The chat box; its line is taken on the frame after the box closes. */
    private final TextInputOwner chat = new TextInputOwner();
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

    /** Fire focuses the next thing of the map, nearest to the hero first, in turn. */
    public final void update() {
        String line = chat.text;
        // The line is taken only after the box has closed with text. It is cleared first so it
        // runs only once.
        if (chat.inputClosed && line.length() > 0) {
            chat.text = "";
            // The handlers are tried in order AutoBot, CommandParser, HelpPanel, and the first
            // that takes the line wins. The server gets the line only if none of them takes it.
            if (!AutoBot.handleCommand(line) && !CommandParser.instance.handleCommand(line) && !HelpPanel.instance.handleCommand(line)) {
                Network.getInstance().sendChat(line);
            }
        }
        // Key 5 is fire.
        if (ScreenManager.keyPressed[5]) {
            focusNext(Player.current());
        }
        super.update();
    }

    private int focusIndex;

    /** Sets the hero's focus (player, NPC, monster or ground item) to the focusIndex-th nearest thing. */
    private void focusNext(Player hero) {
        // Players come first, then monsters, then ground items. This order breaks ties in
        // distance.
        ObjectList things = new ObjectList();
        things.addAll(Alerts.playerList);
        things.addAll(Alerts.monsterList);
        things.addAll(Alerts.groundItems);
        if (things.isEmpty()) {
            return;
        }
        int[] distances = new int[things.size()];
        for (int i = 0; i < distances.length; i++) {
            Object thing = things.elementAt(i);
            int x = thing instanceof Player ? ((Player) thing).x : thing instanceof Monster ? ((Monster) thing).x : ((GroundItem) thing).x;
            int y = thing instanceof Player ? ((Player) thing).y : thing instanceof Monster ? ((Monster) thing).y : ((GroundItem) thing).y;
            distances[i] = MathUtil.distance(hero.x, hero.y, x, y);
        }
        // Each press moves to the next rank and wraps at the count. Example: with 3 things,
        // presses give ranks 0, 1, 2, 0. If the count changes between presses, ranks can skip.
        int rank = focusIndex++ % distances.length;
        int chosen = 0;
        for (int i = 0; i < distances.length; i++) {
            int closer = 0;
            for (int j = 0; j < distances.length; j++) {
                // A thing counts as closer if it is strictly nearer, or equally near and earlier
                // in the list. This makes the ranks distinct, 0 to n-1, so exactly one thing
                // matches.
                if (distances[j] < distances[i] || distances[j] == distances[i] && j < i) {
                    closer++;
                }
            }
            if (closer == rank) {
                chosen = i;
            }
        }
        Object thing = things.elementAt(chosen);
        // All four foci are cleared first, so only the chosen kind is left set.
        hero.focusedPlayer = null;
        hero.focusedNpc = null;
        hero.focusedMob = thing instanceof Monster ? (Monster) thing : null;
        hero.focusedItem = thing instanceof GroundItem ? (GroundItem) thing : null;
        // An NPC is looked up by its id, which must be within NpcTable.npcs.
        if (thing instanceof Player && ((Player) thing).id == ((Player) thing).type) {
            hero.focusedNpc = NpcTable.npcs[((Player) thing).id];
        } else if (thing instanceof Player) {
            hero.focusedPlayer = (Player) thing;
        }
    }

    public final void tick() {
        ObjectList pending = EffectBase.pending;
        // Walks from the back so that removals leave the indices still to visit valid.
        for (int i = pending.size() - 1; i >= 0; i--) {
            EffectBase.effects.removeElement(pending.elementAt(i));
            pending.removeElementAt(i);
        }
        // A buff leaves the hero's list when its time ends.
        ObjectList buffs = Player.current().buffs;
        for (int i = buffs.size() - 1; i >= 0; i--) {
            Buff buff = (Buff) buffs.elementAt(i);
            // Compares in whole seconds, so a buff goes in the second its duration is reached.
            if (System.currentTimeMillis() / 1000L - buff.startTime >= buff.duration) {
                buffs.removeElementAt(i);
            }
        }
    }

    public final void onMessage(int id, Object data) {
        // Id 1 is the Menu key, and any other id opens Chat.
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
        // The view follows the hero, clamped between 0 and mapWidth minus the screen width.
        // Example: with a width of 240 and a map of 1000, hero.x 900 gives 760. On a map narrower
        // than the screen, the view clamps to 0.
        viewX = Math.max(0, Math.min(hero.x - width / 2, PacketHandler.mapWidth - width));
        viewY = Combat.groundY + 60 - height;
        g.setColor(CommandParser.backgroundColor);
        g.fillRect(0, 0, width, height);
        if (!ScreenManager.hideBackground) {
            g.setColor(0x6A4A2A);
            // The ground is drawn 10 below the ground line, down to the bottom of the screen.
            g.fillRect(0, Combat.groundY - viewY + 10, width, height);
        }
        ObjectList drops = Alerts.itemList;
        for (int i = 0; i < drops.size(); i++) {
            ItemDrop drop = (ItemDrop) drops.elementAt(i);
            box(g, drop.x, drop.y, 8, 0xE0C040, drop.info != null ? drop.info.name : "", -1, 0);
        }
        ObjectList mobs = Alerts.monsterList;
        for (int i = 0; i < mobs.size(); i++) {
            Monster mob = (Monster) mobs.elementAt(i);
            MonsterTemplate kind = mob.template();
            // Only monsters that are alive and have a non-zero status are drawn.
            if (mob.hp > 0 && mob.status != 0) {
                box(g, mob.x, mob.y, 20, mob.boss || mob.tier > 0 ? 0xC02080 : 0xD03030, kind != null ? kind.name : "", mob.hp, mob.maxHp);
            }
        }
        ObjectList others = Alerts.playerList;
        for (int i = 0; i < others.size(); i++) {
            Player other = (Player) others.elementAt(i);
            // NPCs are blue, type 3 is orange, and any other player is green.
            int color = other.id == other.type ? 0x40A0E0 : other.type == 3 ? 0xFF8000 : 0x40C060;
            // Players in state 15 are not drawn.
            if (other.state != 15) {
                box(g, other.x, other.y, 30, color, other.name, -1, 0);
            }
        }
        box(g, hero.x, hero.y, 30, hero.hp > 0 ? 0xFFFF80 : 0x808080, hero.name, -1, 0);
        marker(g, hero);
        // Effects draw in map coordinates, so the view offset is applied around them. The boxes
        // subtract the offset themselves.
        g.translate(-viewX, -viewY);
        for (int i = 0; i < EffectBase.effects.size(); i++) {
            ((EffectBase) EffectBase.effects.elementAt(i)).render(g);
        }
        g.translate(viewX, viewY);
        // Resets the clip to the full screen after the effects have drawn.
        g.setClip(0, 0, width, height);
        g.setColor(0);
        g.fillRect(0, 0, width, Hud.topOffset);
        meter(g, 4, 4, hero.hp, hero.maxHp, 0xFF4040);
        meter(g, 4, 10, hero.mp, hero.maxMp, 0x4080FF);
        Mission.tinyFont.drawString(g, PacketHandler.mapName, width - 4, 1, 1);
        for (int i = 0; i < hero.skills.size(); i++) {
            ((CooldownIcon) hero.skills.elementAt(i)).draw(width - 14 - 22 * i, Hud.topOffset + 14, g);
        }
        HelpPanel.drawInfo(g);
        super.render(g);
    }

    /** An arrow over the focused thing. */
    private void marker(ScaledGraphics g, Player hero) {
        int x = hero.focusedPlayer != null ? hero.focusedPlayer.x : hero.focusedMob != null ? hero.focusedMob.x
            : hero.focusedItem != null ? hero.focusedItem.x : hero.focusedNpc != null ? hero.focusedNpc.x : -1;
        if (x >= 0) {
            g.setColor(0xFF0000);
            g.fillRect(x - viewX - 3, Combat.groundY - viewY - 60, 6, 8);
        }
    }

    /**
     * A thing of the map as a box standing on (x, y), tall as given (half as wide when tall), its
     * name above, and its health above that when full is over 0.
     */
    private void box(ScaledGraphics g, int x, int y, int tall, int color, String name, int value, int full) {
        // Example: tall 30 gives a box 15 wide. Boxes 20 tall or less stay square.
        int wide = tall > 20 ? tall / 2 : tall;
        int left = x - viewX - wide / 2;
        int top = y - viewY - tall;
        g.setColor(color);
        g.fillRect(left, top, wide, tall);
        g.setColor(0);
        g.drawRect(left, top, wide, tall);
        Mission.tinyFont.drawString(g, name, x - viewX, top - 16, 2);
        // Callers pass value -1 and full 0 to get no meter.
        if (full > 0) {
            meter(g, left, top - 22, value, full, 0xFF4040);
        }
    }

    /** A 60 by 4 meter at (left, top), filled to value of full. */
    private static void meter(ScaledGraphics g, int left, int top, int value, int full, int color) {
        // The fill is clamped to 0 to 60. A value over full fills the meter, and a full of 0 or
        // less draws it empty without dividing. Example: 30 of 120 fills 15. Values must stay
        // below about 35 million or 60 times the value overflows.
        int filled = full <= 0 || value <= 0 ? 0 : 60 * Math.min(value, full) / full;
        g.setColor(color);
        g.fillRect(left, top, filled, 4);
        g.setColor(0x202020);
        g.fillRect(left + filled, top, 60 - filled, 4);
    }
}
