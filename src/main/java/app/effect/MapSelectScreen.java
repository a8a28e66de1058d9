/*
 * Shows a three-slot character picker. The constructor sizes and places the slots from screen
 * width and touch mode, update moves the selection by keys or pointer, render draws each occupied
 * slot's layered sprite with its name, rank and detail text, and enterSelectedMap sends the
 * choice. The parallel per-slot arrays are filled from outside and read at index 0..2, with a null
 * name marking an empty slot. A pointer release inside the slots arms pendingDelay, and tick
 * enters the chosen slot when that count reaches zero. The select and centre buttons report event
 * 1000 to onEvent, and the back button reports 1001.
 */
package app.effect;

import app.effect.main.GameCanvas;

public final class MapSelectScreen extends BaseScreen implements CommandListener2 {

    private static MapSelectScreen instance;

    /**
     * Slot geometry in pixels. The constructor overrides these for narrow screens and for touch
     * layouts wider than 200, and it derives startX and startY there.
     */
    private int slotWidth = 48;
    private int slotHeight = 85;
    private int slotGap = 0;
    private int startX;
    private int startY;

    /**
     * Index of the highlighted slot, 0..2, or -1 after a pointer release outside the slots.
     * enterSelectedMap and render index the arrays with it.
     */
    public int selected;

    /**
     * Parallel per-slot arrays read at index 0..2. A null entry in names marks an empty slot, and
     * no other entry for that slot is read.
     */
    public int[] headIds;
    public int[] bodyIds;
    public int[] legIds;
    public int[] wingIds;
    public int[] ranks;
    public String[] names;
    public String[] details;
    public byte[] spriteIndexes;

    private Button selectButton;
    /**
     * Ticks left before tick enters the selected slot. A release inside the slots sets it to 5,
     * and 0 means nothing is pending.
     */
    private int pendingDelay;
    /**
     * Starts true, and only onLeave changes it, setting it to false when it finds a named slot.
     * Nothing sets it back to true afterwards.
     */
    public boolean allSlotsEmpty = true;
    /**
     * Name of the last slot entered. cinitclone sets it to an empty string, and clears sets it to
     * null.
     */
    public static String lastSelectedName;

    /**
     * Built on the first call and reused until clears nulls it.
     */
    public static MapSelectScreen getInstance() {
        if (instance == null) {
            instance = new MapSelectScreen();
        }
        return instance;
    }

    public MapSelectScreen() {
        // startX centres three slot widths only, leaving out the gaps, then shifts 5 to the left.
        // For example, width 176 gives ((176 - 144) >> 1) - 5 = 11.
        if (GameCanvas.screenWidth < 160) {
            slotWidth = 32;
        }
        slotGap = 7;
        startX = ((GameCanvas.screenWidth - slotWidth * 3) >> 1) - 5;
        startY = GameCanvas.centerY - (slotHeight >> 1) + 10;

        // Touch layouts wider than 200 use larger 74x110 slots with a gap of 25. At width 480,
        // startX = ((480 - 222) >> 1) - 20 = 109. Below 320 the gap drops to 6 and the shift to 6,
        // so width 240 gives 9 - 6 = 3.
        if (GameCanvas.touchLayout && GameCanvas.screenWidth > 200) {
            slotWidth = 74;
            slotGap = 25;
            slotHeight = 110;

            int totalWidth = slotWidth * 3;
            startX = (( GameCanvas.screenWidth - totalWidth) >> 1) - 20;
            startY = GameCanvas.centerY - (slotHeight >> 1);

            if (GameCanvas.screenWidth < 320) {
                startX = ((GameCanvas.screenWidth - slotWidth * 3) >> 1) - 6;
                slotGap = 6;
            }
        }
        // The select and centre buttons both send event 1000 and the back button sends 1001, all
        // to onEvent. The centre button has an empty label.
        super.leftButton = null;
        selectButton = new Button(Point.SELECT_LABEL, this, 1000, null);
        super.centerButton = new Button("", this, 1000, null);

        super.rightButton = new Button(Point.BACK_LABEL, this, 1001, null);
        super.leftButton = selectButton;

        // Touch layouts drop the select and centre buttons, so a slot is entered by tapping it. On
        // screens at least 320 wide, the back button moves to just right of centre near the bottom
        // edge.
        if (GameCanvas.touchLayout) {
            super.centerButton = null;
            super.leftButton = null;
        }
        if (GameCanvas.touchLayout && GameCanvas.screenWidth >= 320) {
            super.rightButton.x = GameCanvas.screenWidth / 2 + 88;
            super.rightButton.y = GameCanvas.screenHeight - 26;
        }
    }

    /**
     * Expects selected to be 0..2. For an occupied slot it sends the name, shows the loading
     * dialog and sets GameCanvas.mapChosen. For an empty slot it makes ScreenManager leave
     * instead.
     */
    private void enterSelectedMap() {
        if (names[selected] != null) {
            lastSelectedName = names[selected];
            ActionSender.instance().selectCharacter(names[selected]);
            GameCanvas.showDialog(Point.LOADING);
            GameCanvas.mapChosen = true;
        } else {
            ScreenManager.getInstance().onLeave();
        }
    }

    public final void update() {
        super.update();
        // Keys 6 and 4 step the selection right and left, wrapping from 2 to 0 and from 0 to 2.
        if (GameCanvas.keysDown[6]) {
            selected++;
            if (selected >= 3) {
                selected = 0;
            }
        }
        if (GameCanvas.keysDown[4]) {
            selected--;
            if (selected < 0) {
                selected = 2;
            }
        }
        // A press inside the strip of three slots picks the column by dividing the pointer offset
        // by the slot pitch. With width 48 and gap 7, an offset of 120 gives 120 / 55 = 2. The
        // clamp keeps the result within 0..2.
        if (GameCanvas.pointerPressed && GameCanvas.pointerInside(startX, startY, 3 * (slotWidth + slotGap), slotHeight)) {
            int col;
            col = (GameCanvas.pointerX - startX) / (slotWidth + slotGap);
            if (col > 2) {
                col = 2;
            }
            if (col < 0) {
                col = 0;
            }
            selected = col;
        }

        // A release inside the slots arms a 5-tick delay rather than entering at once. A release
        // outside clears the selection, so tick enters nothing.
        if (GameCanvas.pointerReleased) {
            if (GameCanvas.pointerInside(startX, startY, 3 * (slotWidth + slotGap), slotHeight)) {
                pendingDelay = 5;
            } else {
                selected = -1;
            }
        }

        // Input is cleared every frame, so each press, release and key is handled only once.
        GameCanvas.clearPointer();
        GameCanvas.clearKeys();
    }

    public final void tick() {
        // tickCount wraps back to 100 once it passes three screen widths plus 100. At width 240,
        // for example, it wraps after 820.
        GameCore.tickCount++;
        if (GameCore.tickCount > GameCanvas.screenWidth * 3 + 100) {
            GameCore.tickCount = 100;
        }

        // When the countdown reaches 0, the selected slot is entered, unless a later release
        // outside the slots has set selected to -1.
        if (pendingDelay > 0) {
            pendingDelay--;
            if (pendingDelay == 0 && selected >= 0) {
                enterSelectedMap();
            }
        }
    }

    /**
     * Clears game state before the base class leaves. If every name is null, ScreenManager is also
     * told to leave. names must be non-null here.
     */
    public final void onLeave() {
        GameState.clear();
        System.gc();
        super.onLeave();

        // Check if all slots are empty
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                allSlotsEmpty = false;
                break;
            }
        }

        if (allSlotsEmpty) {
            ScreenManager.getInstance().onLeave();
        }
    }

    public final void render(ScaledGraphics g) {
        // Slot fills come first, with the highlighted slot drawn differently, then a border on
        // each. The base render runs last, so the buttons sit on top.
        GameCanvas.paintBackground(g);

        // Draw slot backgrounds
        for (int i = 0; i < 3; i++) {
            if (selected == i) {
                ShapeRenderer.drawSelectedSlot(startX + i * (slotWidth + slotGap), startY, slotWidth, slotHeight, g);
            } else {
                ShapeRenderer.drawSlot(startX + i * (slotWidth + slotGap), startY, slotWidth, slotHeight, g);
            }
            ShapeRenderer.drawSlotBorder(startX + i * (slotWidth + slotGap), startY, slotWidth, slotHeight, g);
        }

        // Draw character sprites in slots
        for (int i = 0; i < 3; i++) {
            if (names[i] != null) {
                int centerX;
                int baseY;
                // Frames are looked up by the slot's ids. Only the head frame is checked: it needs
                // at least 8 parts, each with a loaded image. Otherwise it is replaced by the
                // local player's frame for spriteIndexes[i].
                SpriteFrame headFrame = GameCore.spriteFrames[headIds[i]];
                SpriteFrame bodyFrame = GameCore.spriteFrames[bodyIds[i]];
                SpriteFrame legFrame = GameCore.spriteFrames[legIds[i]];
                SpriteFrame wingFrame = GameCore.spriteFrames[wingIds[i]];

                boolean needLoad = false;
                if (headFrame.parts == null || headFrame.parts.length < 8) {
                    needLoad = true;
                } else {
                    for (int pi = 0; pi < headFrame.parts.length; pi++) {
                        if (headFrame.parts[pi] == null || !SpriteRenderer.isLoaded(headFrame.parts[pi].image)) {
                            needLoad = true;
                            break;
                        }
                    }
                }

                if (needLoad) {
                    headFrame = Player.localPlayer().loadFrame(spriteIndexes[i]);
                }

                // centerX is the middle of slot i. With startX 11, pitch 55 and width 48, slot 1
                // gives 11 + 55 + 24 = 90.
                centerX = startX + i * (slotWidth + slotGap) + (slotWidth / 2);
                int detailY;

                // Parts are drawn wing, head, body, leg, so later parts cover earlier ones. Each
                // partOffsets[0][k] row gives the part index, an x offset added to centerX and a y
                // offset subtracted from baseY, and the part's own offsets are added on top.
                if (!GameCanvas.touchLayout) {

                    baseY = startY + (slotHeight / 2) + 16;
                    SpriteRenderer.drawSprite(g, wingFrame.parts[Player.partOffsets[0][3][0]].image,
                            centerX + Player.partOffsets[0][3][1] + wingFrame.parts[Player.partOffsets[0][3][0]].offsetX,
                            baseY - Player.partOffsets[0][3][2] + wingFrame.parts[Player.partOffsets[0][3][0]].offsetY, 0, 0);
                    SpriteRenderer.drawSprite(g, headFrame.parts[Player.partOffsets[0][0][0]].image,
                            centerX + Player.partOffsets[0][0][1] + headFrame.parts[Player.partOffsets[0][0][0]].offsetX,
                            baseY - Player.partOffsets[0][0][2] + headFrame.parts[Player.partOffsets[0][0][0]].offsetY, 0, 0);
                    SpriteRenderer.drawSprite(g, bodyFrame.parts[Player.partOffsets[0][1][0]].image,
                            centerX + Player.partOffsets[0][1][1] + bodyFrame.parts[Player.partOffsets[0][1][0]].offsetX,
                            baseY - Player.partOffsets[0][1][2] + bodyFrame.parts[Player.partOffsets[0][1][0]].offsetY, 0, 0);
                    SpriteRenderer.drawSprite(g, legFrame.parts[Player.partOffsets[0][2][0]].image,
                            centerX + Player.partOffsets[0][2][1] + legFrame.parts[Player.partOffsets[0][2][0]].offsetX,
                            baseY - Player.partOffsets[0][2][2] + legFrame.parts[Player.partOffsets[0][2][0]].offsetY, 0, 0);

                    // Without a touch layout, only the selected slot shows its name, rank and
                    // detail. These lines sit above the slots, starting at startY - 45, at
                    // GameCanvas.textX.
                    if (selected == i) {
                        detailY = startY - 45;
                        FontRenderer.titleRenderer.drawText(g, Point.DETAIL_LABELS[0] + ": " + names[i], GameCanvas.textX, detailY, 2);
                        detailY += 17;
                        FontRenderer.textRenderer.drawText(g, Point.DETAIL_LABELS[1] + ": " + ranks[i], GameCanvas.textX, detailY, 2, FontRenderer.textFont);
                        detailY += 12;
                        FontRenderer.textRenderer.drawText(g, details[i], GameCanvas.textX, detailY, 2, FontRenderer.textFont);
                    }
                } else {
                    // In touch layouts every occupied slot shows its own text under the sprite.
                    // With height 110, the name is at startY + 60 and the rank at startY + 77. The
                    // detail goes at startY + 89, and only on screens wider than 200.
                    baseY = startY + (slotHeight / 2) - 5;
                    SpriteRenderer.drawSprite(g, wingFrame.parts[Player.partOffsets[0][3][0]].image,
                            centerX + Player.partOffsets[0][3][1] + wingFrame.parts[Player.partOffsets[0][3][0]].offsetX,
                            baseY - Player.partOffsets[0][3][2] + wingFrame.parts[Player.partOffsets[0][3][0]].offsetY, 0, 0);
                    SpriteRenderer.drawSprite(g, headFrame.parts[Player.partOffsets[0][0][0]].image,
                            centerX + Player.partOffsets[0][0][1] + headFrame.parts[Player.partOffsets[0][0][0]].offsetX,
                            baseY - Player.partOffsets[0][0][2] + headFrame.parts[Player.partOffsets[0][0][0]].offsetY, 0, 0);
                    SpriteRenderer.drawSprite(g, bodyFrame.parts[Player.partOffsets[0][1][0]].image,
                            centerX + Player.partOffsets[0][1][1] + bodyFrame.parts[Player.partOffsets[0][1][0]].offsetX,
                            baseY - Player.partOffsets[0][1][2] + bodyFrame.parts[Player.partOffsets[0][1][0]].offsetY, 0, 0);
                    SpriteRenderer.drawSprite(g, legFrame.parts[Player.partOffsets[0][2][0]].image,
                            centerX + Player.partOffsets[0][2][1] + legFrame.parts[Player.partOffsets[0][2][0]].offsetX,
                            baseY - Player.partOffsets[0][2][2] + legFrame.parts[Player.partOffsets[0][2][0]].offsetY, 0, 0);

                    FontRenderer.titleRenderer.drawText(g, names[i], centerX, startY + (slotHeight / 2) + 5, 2);
                    int textOffset = startY + (slotHeight / 2) + 22;
                    FontRenderer.textRenderer.drawText(g, Point.DETAIL_LABELS[1] + ": " + ranks[i], centerX, textOffset, 2);
                    textOffset += 12;
                    if (GameCanvas.screenWidth > 200) {
                        FontRenderer.textRenderer.drawText(g, details[i], centerX, textOffset, 2);
                    }
                }
            }
        }

        super.render(g);
    }

    /**
     * Event 1000 enters the selected slot. Event 1001 resets BattleManager and clears the canvas
     * game state.
     */
    public final void onEvent(int eventId, Object data) {
        switch (eventId) {
            case 1000:
                enterSelectedMap();
                break;

            case 1001: {
                BattleManager.getInstance().reset();
                GameCanvas.gameState.clearState();
            }
            break;
        }
    }

    public static void _clears() {
        instance = null;
        lastSelectedName = null;
    }

    public static void _cinitclone() {
        lastSelectedName = "";
    }

    /**
     * Dropping the singleton makes the next getInstance build a new screen with fresh geometry.
     * lastSelectedName is also nulled.
     */
    public static void clears() {
        instance = null;
        _clears();
    }

    /**
     * Registers under 54 with NHQuyet and restores the default name. The static block first
     * registers 54 with Static and then calls this.
     */
    public static void cinitclone() {
        NHQuyet.regClass(54);
        _cinitclone();
    }

    static {
        Static.regClass(54);
        cinitclone();
    }

}
