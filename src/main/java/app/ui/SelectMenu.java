/*
 * Character selection screen with three side-by-side slots. The constructor fixes slot size and
 * position once from the screen size, and getInstance keeps one shared instance. The caller fills
 * the per-slot arrays before painting. update moves the selection by keys or pointer and arms a
 * short delay on release; tick counts it down and then confirms. Confirming either asks the
 * network to select the named character or opens the character creator for an empty slot, and the
 * back command closes the session and returns to the start screen.
 */
package app.ui;

import b.main.Screen;

public final class SelectMenu extends BaseScene implements MessageHandler {
    /**
     * Slot in 0..2 that is highlighted and confirmed; it becomes -1 after a release outside the
     * slots.
     */
    public int selectedIndex;
    public int[] headIds;
    public int[] bodyIds;
    public int[] legIds;
    public int[] wingIds;
    public int[] infoValues;
    public String[] levels;
    /**
     * Per-slot data indexed 0..2. A null name marks an empty slot, and paint reads the other
     * arrays only for slots that have a name.
     */
    public String[] names;
    /**
     * Character type passed to Player.defaultParts when a slot's head parts are missing or not
     * loaded.
     */
    public byte[] fallbackTypes;
    private int itemWidth;
    private int itemHeight;
    private int itemGap;
    private int startX;
    private int startY;
    private Command selectCommand;
    /**
     * Ticks left before a tapped slot is confirmed; 0 means nothing is pending.
     */
    private int confirmDelay;

    /**
     * Name of the last character sent for selection. _cinitclone sets it empty, and the clear
     * methods set it to null.
     */
    public static String lastSelected;
    private static SelectMenu instance;

    static {
        Static.regClass(54);
        cinitclone();
    }

    public static void _cinitclone() {
        lastSelected = "";
    }

    public static void cinitclone() {
        NHQuyet.regClass(54);
        _cinitclone();
    }

    /**
     * The instance is created lazily, so its layout reflects the screen size at the first call
     * after a clear.
     */
    public static SelectMenu getInstance() {
        if (instance == null) {
            instance = new SelectMenu();
        }
        return instance;
    }

    public SelectMenu() {
        this.itemWidth = 48;
        this.itemHeight = 85;
        if (Screen.width < 160) {
            this.itemWidth = 32;
        }
        this.itemGap = 7;
        // Shift binds looser than minus, so this centers three slot widths without the gaps. Width
        // 176 gives (176 - 144) >> 1 = 16, and minus 5 gives 11.
        this.startX = (Screen.width - 3 * (this.itemWidth) >> 1) - 5;
        this.startY = Screen.centerY - (this.itemHeight >> 1) + 10;
        // Larger slots on wide touch screens
        if (Screen.touchScreen && Screen.width > 200) {
            this.itemWidth = 74;
            this.itemGap = 25;
            this.itemHeight = 110;
            this.startX = (Screen.width - 3 * (this.itemWidth) >> 1) - 20;
            this.startY = Screen.centerY - (this.itemHeight >> 1);
            // On narrow touch screens, e.g. width 240, the gap becomes 6 and startX = ((240 - 222)
            // >> 1) - 6 = 3.
            if (Screen.width < 320) {
                this.itemGap = 6;
                this.startX = (Screen.width - 3 * (this.itemWidth) >> 1) - 6;
            }
        }
        leftCommand = null;
        // Ids 1000 and 1001 come back through handleMessage as select and back.
        this.selectCommand = new Command(Labels.selectText, this, 1000, null);
        centerCommand = new Command("", this, 1000, null);
        rightCommand = new Command(Labels.backText, this, 1001, null);
        leftCommand = this.selectCommand;
        // Touch screens keep only the back command, and slots are chosen by tapping.
        if (Screen.touchScreen) {
            centerCommand = null;
            leftCommand = null;
        }
        if (Screen.touchScreen && Screen.width >= 320) {
            rightCommand.x = Screen.width / 2 + 88;
            rightCommand.y = Screen.height - 26;
        }
    }

    /**
     * Needs selectedIndex to be a valid slot. A named slot is stored in lastSelected, sent to the
     * network, and the waiting screen is shown; an empty slot opens the creator instead.
     */
    private void confirmSelection() {
        if (this.names[this.selectedIndex] != null) {
            SelectMenu.lastSelected = this.names[this.selectedIndex];
            Network.getInstance().selectCharacter(this.names[this.selectedIndex]);
            Screen.showWaiting(Labels.waitText);
            Screen.waiting = true;
        } else {
            CharacterCreator.getInstance().show();
        }
    }

    public final void update() {
        super.update();
        // Key indices 6 and 4 step the selection up and down, wrapping within 0..2.
        if (Screen.keyPressed[6]) {
            ++this.selectedIndex;
            if (this.selectedIndex >= 3) {
                this.selectedIndex = 0;
            }
        }
        if (Screen.keyPressed[4]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 2;
            }
        }
        // The hit area spans the three slots with their gaps. With startX 49 and a step of 99, a
        // press at x 200 gives (200 - 49) / 99 = 1. The clamp keeps the index within 0..2.
        if (Screen.pointerPressed && Screen.isPointerIn(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
            int index;
            if ((index = (Screen.pointerX - this.startX) / (this.itemWidth + this.itemGap)) > 2) {
                index = 2;
            }
            if (index < 0) {
                index = 0;
            }
            this.selectedIndex = index;
        }
        // A release inside the slots arms a five-tick delay before tick confirms. A release
        // outside clears the selection, which also stops a pending confirm.
        if (Screen.pointerReleased) {
            if (Screen.isPointerIn(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
                this.confirmDelay = 5;
            } else {
                this.selectedIndex = -1;
            }
        }
        // Clearing input here means each key press or tap is handled in one update only.
        Screen.clearKeys();
        Screen.clearPointer();
    }

    public final void tick() {
        // Scrolls the shared background offset, wrapping back to 100 after 3 * width + 100.
        if (++GameUtil.bgScroll > 3 * Screen.width + 100) {
            GameUtil.bgScroll = 100;
        }
        // Confirm a tapped slot a few frames after release
        if (this.confirmDelay > 0) {
            --this.confirmDelay;
            // Confirms on the tick the count reaches 0, and only if a slot is still selected.
            if (this.confirmDelay == 0 && this.selectedIndex >= 0) {
                this.confirmSelection();
            }
        }
    }

    /**
     * Recomputed on each unload; names must be non-null by then.
     */
    public boolean allSlotsEmpty = true;

    /**
     * allSlotsEmpty stays true only when all three names are null, and then the creator opens.
     */
    public final void unload() {
        // The bot state is cleared and the base scene unloaded before the slots are checked.
        BotState.clear();
        System.gc();
        super.unload();
        this.allSlotsEmpty = true;
        for (int i = 0; i < this.names.length; ++i) {
            if (this.names[i] != null) {
                this.allSlotsEmpty = false;
                break;
            }
        }
        if (this.allSlotsEmpty) {
            CharacterCreator.getInstance().show();
        }
    }

    public final void paint(GraphicsPainter graphics) {
        Screen.paintBackground(graphics);
        // Slot backgrounds are drawn first, highlighted for the selected slot, and each gets a
        // frame.
        for (int i = 0; i < 3; ++i) {
            if (this.selectedIndex == i) {
                Drawer.fillSelected(this.startX + i * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, graphics);
            } else {
                Drawer.fillNormal(this.startX + i * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, graphics);
            }
            Drawer.drawFrame(this.startX + i * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, graphics);
        }
        for (int i = 0; i < 3; ++i) {
            // Empty slots get only the background. The part ids index GameUtil.partSets.
            if (this.names[i] != null) {
                // Only the head is checked below; body, leg and wing are drawn from their part
                // sets as they are.
                PartSet head = GameUtil.partSets[this.headIds[i]];
                PartSet body = GameUtil.partSets[this.bodyIds[i]];
                PartSet leg = GameUtil.partSets[this.legIds[i]];
                PartSet wing = GameUtil.partSets[this.wingIds[i]];
                // Fall back to the default parts when frames are missing or not loaded
                if (head.frames == null || head.frames.length < 8) {
                    head = Player.defaultParts(this.fallbackTypes[i]);
                } else {
                    for (int k = 0; k < head.frames.length; ++k) {
                        if (head.frames[k] == null || !Renderer.isLoaded(head.frames[k].imageId)) {
                            head = Player.defaultParts(this.fallbackTypes[i]);
                            break;
                        }
                    }
                }
                // Horizontal center of slot i. With startX 11, width 48 and gap 7, slot 1 is
                // centered at 11 + 55 + 24 = 90.
                int slotCenterX = this.startX + i * (this.itemWidth + this.itemGap) + (this.itemWidth / 2);
                if (!Screen.touchScreen) {
                    // Keypad layout: the figure sits 16 below the slot middle. The selected
                    // character's name, info value and level are drawn centered on the screen
                    // above the slots.
                    int baseY = this.startY + this.itemHeight / 2 + 16;
                    // Parts are drawn wing first, then head, body, leg, so later parts overlap earlier
                    // ones. partLayout[0][p] gives the frame index, an x offset added, and a y
                    // offset subtracted.
                    Renderer.drawImage(graphics, wing.frames[Player.partLayout[0][3][0]].imageId, slotCenterX + Player.partLayout[0][3][1] + wing.frames[Player.partLayout[0][3][0]].dx, baseY - Player.partLayout[0][3][2] + wing.frames[Player.partLayout[0][3][0]].dy, 0, 0);
                    Renderer.drawImage(graphics, head.frames[Player.partLayout[0][0][0]].imageId, slotCenterX + Player.partLayout[0][0][1] + head.frames[Player.partLayout[0][0][0]].dx, baseY - Player.partLayout[0][0][2] + head.frames[Player.partLayout[0][0][0]].dy, 0, 0);
                    Renderer.drawImage(graphics, body.frames[Player.partLayout[0][1][0]].imageId, slotCenterX + Player.partLayout[0][1][1] + body.frames[Player.partLayout[0][1][0]].dx, baseY - Player.partLayout[0][1][2] + body.frames[Player.partLayout[0][1][0]].dy, 0, 0);
                    Renderer.drawImage(graphics, leg.frames[Player.partLayout[0][2][0]].imageId, slotCenterX + Player.partLayout[0][2][1] + leg.frames[Player.partLayout[0][2][0]].dx, baseY - Player.partLayout[0][2][2] + leg.frames[Player.partLayout[0][2][0]].dy, 0, 0);
                    if (this.selectedIndex == i) {
                        Mission.nameFont.drawString(graphics, Labels.characterInfoLabels[0] + ": " + this.names[i], Screen.centerX, this.startY - 45, 2);
                        Mission.infoFont.drawString(graphics, Labels.characterInfoLabels[1] + ": " + this.infoValues[i], Screen.centerX, this.startY - 28, 2, Mission.infoShadowFont);
                        Mission.infoFont.drawString(graphics, this.levels[i], Screen.centerX, this.startY - 16, 2, Mission.infoShadowFont);
                    }
                } else {
                    // Touch layout: the figure sits 5 above the slot middle, and each named slot
                    // shows its own name and info value below it. The level line appears only when
                    // the screen is wider than 200.
                    int baseY = this.startY + this.itemHeight / 2 - 5;
                    Renderer.drawImage(graphics, wing.frames[Player.partLayout[0][3][0]].imageId, slotCenterX + Player.partLayout[0][3][1] + wing.frames[Player.partLayout[0][3][0]].dx, baseY - Player.partLayout[0][3][2] + wing.frames[Player.partLayout[0][3][0]].dy, 0, 0);
                    Renderer.drawImage(graphics, head.frames[Player.partLayout[0][0][0]].imageId, slotCenterX + Player.partLayout[0][0][1] + head.frames[Player.partLayout[0][0][0]].dx, baseY - Player.partLayout[0][0][2] + head.frames[Player.partLayout[0][0][0]].dy, 0, 0);
                    Renderer.drawImage(graphics, body.frames[Player.partLayout[0][1][0]].imageId, slotCenterX + Player.partLayout[0][1][1] + body.frames[Player.partLayout[0][1][0]].dx, baseY - Player.partLayout[0][1][2] + body.frames[Player.partLayout[0][1][0]].dy, 0, 0);
                    Renderer.drawImage(graphics, leg.frames[Player.partLayout[0][2][0]].imageId, slotCenterX + Player.partLayout[0][2][1] + leg.frames[Player.partLayout[0][2][0]].dx, baseY - Player.partLayout[0][2][2] + leg.frames[Player.partLayout[0][2][0]].dy, 0, 0);
                    Mission.nameFont.drawString(graphics, this.names[i], slotCenterX, this.startY + this.itemHeight / 2 + 5, 2);
                    Mission.infoFont.drawString(graphics, Labels.characterInfoLabels[1] + ": " + this.infoValues[i], slotCenterX, this.startY + this.itemHeight / 2 + 22, 2);
                    if (Screen.width > 200) {
                        Mission.infoFont.drawString(graphics, this.levels[i], slotCenterX, this.startY + this.itemHeight / 2 + 34, 2);
                    }
                }
            }
        }
        super.paint(graphics);
    }

    /**
     * 1000 is the select command and 1001 is back; other ids are ignored.
     */
    public final void handleMessage(int id, Object o) {
        switch (id) {
            case 1000: {
                this.confirmSelection();
                break;
            }
            case 1001: {
                Session.getInstance().close();
                Screen.startScreen.open();
                break;
            }
        }
    }

    /**
     * Drops the instance so the next getInstance builds a new one; lastSelected becomes null, not
     * empty.
     */
    public static void _clears() {
        instance = null;
        lastSelected = null;
    }

    public static void clears() {
        instance = null;
        lastSelected = null;
    }
}
