/*
 * Runs the character-choice screen. The constructor lays out three slots from the screen size, and
 * update turns keys and pointer into selectedIndex. tick counts down after a release, and render
 * draws each slot plus a layered figure and text for named slots. enterSelected sends the chosen
 * name through ActionSender, switches to the wait screen and sets mapChangeRequested; an empty
 * slot hands control to Navigator instead. characterNames and its parallel arrays must be filled
 * before onShow, and commands 1000 and 1001 reach the screen through onEvent.
 */
package unnamed;

import main.GameCanvas;

/**
 * Screen showing three character slots in a row. Keys or the pointer pick a slot, and a pointer release
 * confirms it after a short countdown.
 */
public final class MapSelectMenu extends Screen implements EventReceiver {

    private static MapSelectMenu instance;
    /**
     * Slot width: 32 on screens narrower than 160, and 74 in compact layout wider than 200.
     */
    private int itemWidth = 48;
    private int itemHeight = 85;
    /**
     * Space between slots; slot i starts at startX + i * (itemWidth + itemGap).
     */
    private int itemGap;
    /**
     * Left edge of slot 0: half the width left after three slot widths, minus a fixed shift.
     */
    private int startX;
    private int startY;
    /**
     * 0..2 for a slot, or -1 after a release outside the row; -1 blocks both tick and command 1000
     * from entering.
     */
    public int selectedIndex;
    /**
     * These arrays run in parallel by slot and are read for indices 0..2 whenever characterNames
     * holds a name there, so each needs at least three entries.
     */
    public int[] sprite1Ids;
    public int[] sprite2Ids;
    public int[] sprite3Ids;
    public int[] sprite4Ids;
    public int[] levels;
    /**
     * A null entry marks an empty slot; render skips it and enterSelected sends nothing for
     * it.
     */
    public String[] characterNames;
    public String[] characterDetails;
    public byte[] iconIndices;
    private MenuCommand okButton;
    /**
     * Ticks left before a pointer release enters the slot; 0 means nothing is pending.
     */
    private int pendingSelectTicks;
    /**
     * Each onShow sets it anew: false once a name is found, else true.
     */
    public boolean noCharacters = true;
    /**
     * Name last sent by enterSelected; "" after class setup, null after clears.
     */
    public static String lastCharacterName;

    static {
        Static.regClass(54);
        cinitclone();
    }

    public static void _cinitclone() {
        lastCharacterName = "";
    }

    /**
     * Registers under 54 with NHQuyet, as the static block does with Static, then sets
     * lastCharacterName to "".
     */
    public static void cinitclone() {
        NHQuyet.regClass(54);
        _cinitclone();
    }

    public static MapSelectMenu getInstance() {
        if (instance == null) {
            instance = new MapSelectMenu();
        }
        return instance;
    }

    public MapSelectMenu() {
        if (GameCanvas.screenWidth < 160) {
            this.itemWidth = 32;
        }
        this.itemGap = 7;
        // Example, screenWidth 240 and not compact: (240 - 144 >> 1) - 5 = 43.
        this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 5;
        this.startY = GameCanvas.menuBaseY - (this.itemHeight >> 1) + 10;
        // Compact screens wider than 200 get larger slots. At width 360: gap 25, startX (360 - 222
        // >> 1) - 20 = 49. Below 320, say 240: gap 6, startX (240 - 222 >> 1) - 6 = 3.
        if (GameCanvas.compactLayout && GameCanvas.screenWidth > 200) {
            this.itemWidth = 74;
            this.itemGap = 25;
            this.itemHeight = 110;
            this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 20;
            this.startY = GameCanvas.menuBaseY - (this.itemHeight >> 1);
            if (GameCanvas.screenWidth < 320) {
                this.itemGap = 6;
                this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 6;
            }
        }
        super.leftCommand = null;
        this.okButton = new MenuCommand(Labels.selectLabel, this, 1000, null);
        // The center command carries an empty label but the same id 1000 as okButton, so it also
        // selects.
        super.centerCommand = new MenuCommand("", this, 1000, null);
        super.rightCommand = new MenuCommand(Labels.backLabel, this, 1001, null);
        super.leftCommand = this.okButton;
        // Compact layout keeps only the back command, so a slot is chosen there by pointer.
        if (GameCanvas.compactLayout) {
            super.centerCommand = null;
            super.leftCommand = null;
        }
        // The back command gets a fixed position only on compact screens at least 320 wide.
        if (GameCanvas.compactLayout && GameCanvas.screenWidth >= 320) {
            super.rightCommand.x = GameCanvas.screenWidth / 2 + 88;
            super.rightCommand.y = GameCanvas.screenHeight - 26;
        }
    }

    /**
     * Callers make sure selectedIndex is 0..2 first: tick and onEvent check it is not -1, and
     * update keeps it below 3.
     */
    private void enterSelected() {
        if (this.characterNames[this.selectedIndex] != null) {
            // The name is recorded before it is sent.
            lastCharacterName = this.characterNames[this.selectedIndex];
            ActionSender.getInstance().selectCharacter(this.characterNames[this.selectedIndex]);
            GameCanvas.goTo(Labels.waitLabel);
            GameCanvas.mapChangeRequested = true;
        } else {
            Navigator.getInstance().onShow();
        }
    }

    @Override
	public final void update() {
        super.update();
        // keysDown[6] steps forward and keysDown[4] steps back, each wrapping round the three
        // slots.
        if (GameCanvas.keysDown[6]) {
            ++this.selectedIndex;
            if (this.selectedIndex >= 3) {
                this.selectedIndex = 0;
            }
        }
        if (GameCanvas.keysDown[4]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 2;
            }
        }
        // The hit area spans three cells of width plus gap, so the gap after the last slot counts
        // as part of the row.
        if (GameCanvas.pointerPressed && GameCanvas.hitTest(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
            // Example: startX 43, width 48, gap 7 give cells of 55; pointerX 150 gives (150 - 43)
            // / 55 = 1. The clamps keep the edges within 0..2.
            int cx = (GameCanvas.pointerX - this.startX) / (this.itemWidth + this.itemGap);
            if (cx > 2) {
                cx = 2;
            }
            if (cx < 0) {
                cx = 0;
            }
            this.selectedIndex = cx;
        }
        // A release inside the row starts a 5-tick countdown; a release outside clears the
        // selection to -1.
        if (GameCanvas.pointerReleased) {
            if (GameCanvas.hitTest(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
                this.pendingSelectTicks = 5;
            } else {
                this.selectedIndex = -1;
            }
        }
        GameCanvas.clearKeys();
        GameCanvas.clearPointer();
    }

    @Override
	public final void tick() {
        // Actions.tickCounter wraps back to 100 once it passes screenWidth * 3 + 100, for example
        // after 820 at width 240.
        if(++Actions.tickCounter > GameCanvas.screenWidth * 3 + 100) Actions.tickCounter = 100;
        // The count runs down even when selectedIndex is -1, but then nothing is entered when it
        // reaches 0.
        if (this.pendingSelectTicks > 0) {
            --this.pendingSelectTicks;
            if (this.pendingSelectTicks == 0 && this.selectedIndex >= 0) {
                this.enterSelected();
            }
        }
    }

    @Override
	public final void onShow() {
        // Battle state is reset before the screen is shown. characterNames must already be set, or the
        // scan below fails.
        Battle.reset();
        System.gc();
        super.onShow();
        this.noCharacters = true;
        int i = 0;
        // A name at any index of the array, not just the first three, clears noCharacters.
        while (i < characterNames.length) {
            if (characterNames[i] != null) {
                this.noCharacters = false;
                break;
            }
            ++i;
        }
        // With no character names at all, Navigator takes over at once.
        if (this.noCharacters) {
            Navigator.getInstance().onShow();
        }
    }

    /**
     * Draws in two passes: first the three slot backgrounds and frames, then figures and text on
     * top of them.
     */
    @Override
	public final void render(ScaledGraphics g) {
        GameCanvas.paintBackground(g);
        int i = 0;
        while (i < 3) {
            // With selectedIndex -1, all three slots are drawn unselected.
            if (this.selectedIndex == i) {
                Drawer.drawSelected(this.startX + i * (this.itemWidth + this.itemGap),
                        this.startY, this.itemWidth, this.itemHeight, g);
            } else {
                Drawer.drawUnselected(this.startX + i * (this.itemWidth + this.itemGap),
                        this.startY, this.itemWidth, this.itemHeight, g);
            }
            Drawer.drawFrame(this.startX + i * (this.itemWidth + this.itemGap),
                    this.startY, this.itemWidth, this.itemHeight, g);
            ++i;
        }
        i = 0;
        while (i < 3) {
            if (this.characterNames[i] != null) {
                // Each slot uses four sprite sets chosen by its four id arrays; only the first can
                // fall back to the icon's set.
                SpriteData spriteSet = Actions.spriteSets[this.sprite1Ids[i]];
                final SpriteData spriteSet2 = Actions.spriteSets[this.sprite2Ids[i]];
                final SpriteData spriteSet3 = Actions.spriteSets[this.sprite3Ids[i]];
                final SpriteData spriteSet4 = Actions.spriteSets[this.sprite4Ids[i]];
                // fall back to the icon's sprite set when the first set is incomplete or not loaded
                if (spriteSet.parts == null || spriteSet.parts.length < 8) {
                    spriteSet = Inventory.spriteSetFor(this.iconIndices[i]);
                } else {
                    // Every part must be present and report its image ready through
                    // Sprites.isReady; a single miss triggers the fallback.
                    boolean needsFallback = false;
                    int j = 0;
                    while (j < spriteSet.parts.length) {
                        if (spriteSet.parts[j] == null || !Sprites.isReady(spriteSet.parts[j].image)) {
                            needsFallback = true;
                            break;
                        }
                        ++j;
                    }
                    if (needsFallback) {
                        spriteSet = Inventory.spriteSetFor(this.iconIndices[i]);
                    }
                }
                // Example: slot 1 with startX 43, width 48, gap 7 gives 43 + 55 + 24 = 122.
                final int centerX = this.startX + i * (this.itemWidth + this.itemGap) + this.itemWidth / 2;
                int baseY;
                // In the normal layout the figure sits 16 below the slot middle. Name, level and
                // details are drawn centred on the screen above the row, and only for the selected
                // slot.
                if (!GameCanvas.compactLayout) {
                    baseY = this.startY + this.itemHeight / 2 + 16;
                    // Layers draw in order 4, 1, 2, 3, each over the last. frameIndexes[0][k]
                    // holds layer k's part index, an x offset that is added, and a y offset that
                    // is subtracted.
                    Sprites.draw(g, spriteSet4.parts[Inventory.frameIndexes[0][3][0]].image, centerX + Inventory.frameIndexes[0][3][1] + spriteSet4.parts[Inventory.frameIndexes[0][3][0]].offsetX, baseY - Inventory.frameIndexes[0][3][2] + spriteSet4.parts[Inventory.frameIndexes[0][3][0]].offsetY, 0, 0);
                    Sprites.draw(g, spriteSet.parts[Inventory.frameIndexes[0][0][0]].image, centerX + Inventory.frameIndexes[0][0][1] + spriteSet.parts[Inventory.frameIndexes[0][0][0]].offsetX, baseY - Inventory.frameIndexes[0][0][2] + spriteSet.parts[Inventory.frameIndexes[0][0][0]].offsetY, 0, 0);
                    Sprites.draw(g, spriteSet2.parts[Inventory.frameIndexes[0][1][0]].image, centerX + Inventory.frameIndexes[0][1][1] + spriteSet2.parts[Inventory.frameIndexes[0][1][0]].offsetX, baseY - Inventory.frameIndexes[0][1][2] + spriteSet2.parts[Inventory.frameIndexes[0][1][0]].offsetY, 0, 0);
                    Sprites.draw(g, spriteSet3.parts[Inventory.frameIndexes[0][2][0]].image, centerX + Inventory.frameIndexes[0][2][1] + spriteSet3.parts[Inventory.frameIndexes[0][2][0]].offsetX, baseY - Inventory.frameIndexes[0][2][2] + spriteSet3.parts[Inventory.frameIndexes[0][2][0]].offsetY, 0, 0);
                    if (this.selectedIndex == i) {
                        Mission.titleFont.drawText(g, String.valueOf(Labels.infoLabels[0]) + ": " + this.characterNames[i], GameCanvas.centerX, this.startY - 45, 2);
                        Mission.bodyFont.drawText(g, String.valueOf(Labels.infoLabels[1]) + ": " + this.levels[i], GameCanvas.centerX, this.startY - 28, 2, Mission.textColors);
                        Mission.bodyFont.drawText(g, this.characterDetails[i], GameCanvas.centerX, this.startY - 16, 2, Mission.textColors);
                    }
                } else {
                    // Compact layout raises the figure 5 above the middle and prints name and
                    // level under every named slot; details appear only on screens wider than 200.
                    baseY = this.startY + this.itemHeight / 2 - 5;
                    Sprites.draw(g, spriteSet4.parts[Inventory.frameIndexes[0][3][0]].image, centerX + Inventory.frameIndexes[0][3][1] + spriteSet4.parts[Inventory.frameIndexes[0][3][0]].offsetX, baseY - Inventory.frameIndexes[0][3][2] + spriteSet4.parts[Inventory.frameIndexes[0][3][0]].offsetY, 0, 0);
                    Sprites.draw(g, spriteSet.parts[Inventory.frameIndexes[0][0][0]].image, centerX + Inventory.frameIndexes[0][0][1] + spriteSet.parts[Inventory.frameIndexes[0][0][0]].offsetX, baseY - Inventory.frameIndexes[0][0][2] + spriteSet.parts[Inventory.frameIndexes[0][0][0]].offsetY, 0, 0);
                    Sprites.draw(g, spriteSet2.parts[Inventory.frameIndexes[0][1][0]].image, centerX + Inventory.frameIndexes[0][1][1] + spriteSet2.parts[Inventory.frameIndexes[0][1][0]].offsetX, baseY - Inventory.frameIndexes[0][1][2] + spriteSet2.parts[Inventory.frameIndexes[0][1][0]].offsetY, 0, 0);
                    Sprites.draw(g, spriteSet3.parts[Inventory.frameIndexes[0][2][0]].image, centerX + Inventory.frameIndexes[0][2][1] + spriteSet3.parts[Inventory.frameIndexes[0][2][0]].offsetX, baseY - Inventory.frameIndexes[0][2][2] + spriteSet3.parts[Inventory.frameIndexes[0][2][0]].offsetY, 0, 0);
                    Mission.titleFont.drawText(g, this.characterNames[i], centerX, this.startY + this.itemHeight / 2 + 5, 2);
                    Mission.bodyFont.drawText(g, String.valueOf(Labels.infoLabels[1]) + ": " + this.levels[i], centerX, this.startY + this.itemHeight / 2 + 22, 2);
                    if (GameCanvas.screenWidth > 200) {
                        Mission.bodyFont.drawText(g, this.characterDetails[i], centerX, this.startY + this.itemHeight / 2 + 34, 2);
                    }
                }
            }
            ++i;
        }
        // Drawn last, the base class output sits on top of the slots.
        super.render(g);
    }

    @Override
	public final void onEvent(int eventId, final Object o) {
        switch (eventId) {
            case 1000: {
                // With selectedIndex -1 the select command does nothing.
                if (this.selectedIndex >= 0) {
                    this.enterSelected();
                }
                break;
            }
            case 1001: {
                // Back stops the Session and clears GameCanvas.input.
                Session.getInstance().stop();
                GameCanvas.input.clear();
            }
        }
    }

    /**
     * Like clears, this leaves lastCharacterName null rather than the "" set at class setup.
     */
    public static void _clears() {
        instance = null;
        lastCharacterName = null;
    }

    public static void clears() {
        instance = null;
        lastCharacterName = null;
    }
}
