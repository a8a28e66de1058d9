/*
 * Shows three character slots side by side and lets the player pick one to play or, for an empty
 * slot, create a new character. The per-slot arrays for names, levels, class names, sprite and
 * icon ids are filled by other code and indexed 0 to 2. update turns arrow keys and pointer input
 * into selectedIndex, and a release inside the slots arms a five-tick countdown that tick runs
 * down before activateSelected acts on the slot. The buttons send event 1000 to select and 1001 to
 * leave, both handled in handleEvent.
 */
package game2;

import game2.main.GameCanvas;

public final class ServerListScreen extends BaseScreen implements EventHandler {
    private static ServerListScreen instance;
    /**
     * Starts true and is cleared by refresh once any slot has a name.
     */
    public boolean noCharacters;
    private int itemWidth;
    private int itemHeight;
    private int itemGap;
    private int startX;
    private int startY;
    /**
     * 0 to 2 for a slot, or -1 after a pointer release outside the slots.
     */
    public int selectedIndex;
    public int[] spriteIdsA;
    public int[] spriteIdsB;
    public int[] spriteIdsC;
    public int[] spriteIdsD;
    public int[] levels;
    public String[] characterNames;
    public String[] classNames;
    public byte[] iconIndexes;
    private Button nameButton;
    /**
     * Ticks left before a pointer selection activates; 0 means nothing is pending.
     */
    private int pendingSelectTicks;
    /**
     * Name last passed to connect; "" after class load and null after clears.
     */
    public static String selectedName;
    
    /**
     * Built lazily, so the layout uses the screen size at the first call after each clears.
     */
    public static ServerListScreen getInstance() {
        if (instance == null) {
            instance = new ServerListScreen();
        }
        return instance;
    }
    
    public ServerListScreen() {
        this.noCharacters = true;
        this.itemWidth = 48;
        this.itemHeight = 85;
        if (GameCanvas.screenWidth < 160) {
            this.itemWidth = 32;
        }
        this.itemGap = 7;
        // The shift applies after the subtraction: on a 176 wide screen (176 - 144) >> 1 = 16, and
        // minus 5 gives startX 11.
        this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 5;
        this.startY = GameCanvas.panelY - (this.itemHeight >> 1) + 10;
        // Wider than 200 in the large layout uses bigger slots: at width 240, (240 - 222) >> 1 =
        // 9, and the narrow branch gives gap 6 and startX 3; at 360 it is 69 - 20 = 49 with gap
        // 25.
        if (GameCanvas.largeLayout && GameCanvas.screenWidth > 200) {
            this.itemWidth = 74;
            this.itemGap = 25;
            this.itemHeight = 110;
            this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 20;
            this.startY = GameCanvas.panelY - (this.itemHeight >> 1);
            if (GameCanvas.screenWidth < 320) {
                this.itemGap = 6;
                this.startX = (GameCanvas.screenWidth - 3 * this.itemWidth >> 1) - 6;
            }
        }
        super.leftButton = null;
        this.nameButton = new Button(Texts.selectLabel, this, 1000, null);
        super.rightButton = new Button("", this, 1000, null);
        super.extraButton = new Button(Texts.exitLabel, this, 1001, null);
        // The left soft key selects; the right one has no label but sends the same event 1000.
        super.leftButton = this.nameButton;
        // The large layout drops both soft keys and keeps only the exit button.
        if (GameCanvas.largeLayout) {
            super.rightButton = null;
            super.leftButton = null;
        }
        if (GameCanvas.largeLayout && GameCanvas.screenWidth >= 320) {
            super.extraButton.x = GameCanvas.screenWidth / 2 + 88;
            super.extraButton.y = GameCanvas.screenHeight - 26;
        }
    }
    
    /**
     * Needs selectedIndex in 0 to 2. A named slot records the name, asks Client to connect with it
     * and shows a wait dialog with the loading flag set; an empty slot opens the character
     * creation screen.
     */
    private void activateSelected() {
        if (this.characterNames[this.selectedIndex] != null) {
            ServerListScreen.selectedName = this.characterNames[this.selectedIndex];
            Client.getInstance().connect(this.characterNames[this.selectedIndex]);
            GameCanvas.showDialog(Texts.waitMessage);
            GameCanvas.loading = true;
        }
        else {
            CreateCharacterScreen.getInstance().refresh();
        }
    }
    
    @Override
    public final void update() {
        super.update();
        // Key 6 moves to the next slot and key 4 to the previous one, wrapping between slot 2 and
        // slot 0.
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
        // The hit area spans three slots plus their gaps. With startX 11, width 48 and gap 7,
        // pointerX 80 gives (80 - 11) / 55 = 1; the clamp keeps any edge point within slots 0 to
        // 2.
        if (GameCanvas.pointerPressed && GameCanvas.pointerInside(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
            int slot;
            if ((slot = (GameCanvas.pointerX - this.startX) / (this.itemWidth + this.itemGap)) > 2) {
                slot = 2;
            }
            if (slot < 0) {
                slot = 0;
            }
            this.selectedIndex = slot;
        }
        // A release inside arms activation through tick rather than acting at once; a release
        // outside clears the selection, which also blocks a pending activation.
        if (GameCanvas.pointerReleased) {
            if (GameCanvas.pointerInside(this.startX, this.startY, 3 * (this.itemWidth + this.itemGap), this.itemHeight)) {
                this.pendingSelectTicks = 5;
            }
            else {
                this.selectedIndex = -1;
            }
        }
        // Both pointer states are cleared on every update, whether or not they were used.
        GameCanvas.clearPressed();
        GameCanvas.clearReleased();
    }
    
    @Override
    public final void tick() {
        // Wraps the shared counter back to 100 once it passes three screen widths plus 100, which
        // is 628 on a 176 wide screen.
        if (++Commands.tick > GameCanvas.screenWidth * 3 + 100) {
            Commands.tick = 100;
        }
        // Activation runs only when the counter reaches exactly zero and a slot is still selected.
        // A selection of -1 would index characterNames out of range in activateSelected.
        if (this.pendingSelectTicks > 0) {
            --this.pendingSelectTicks;
            if (this.pendingSelectTicks == 0 && this.selectedIndex >= 0) {
                this.activateSelected();
            }
        }
    }
    
    /**
     * noCharacters is set true only in the constructor, so once a name has been seen it stays false
     * for this instance. If every name is null, control passes to character creation. characterNames
     * must be set before this runs.
     */
    @Override
    public final void refresh() {
        KeyState.clearKeys();
        System.gc();
        super.refresh();
        for (int n = 0; n < this.characterNames.length; ++n) {
            if (this.characterNames[n] != null) {
                this.noCharacters = false;
                break;
            }
        }
        if (this.noCharacters) {
            CreateCharacterScreen.getInstance().refresh();
        }
    }
    
    @Override
    public final void paint(final ScaledGraphics scaledGraphics) {
        GameCanvas.paintBackground(scaledGraphics);
        int n;
        // All three frames are drawn first, the selected one highlighted, so empty slots still
        // show.
        for (n = 0; n < 3; ++n) {
            if (this.selectedIndex == n) {
                Panel.drawSelected(this.startX + n * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, scaledGraphics);
            }
            else {
                Panel.drawNormal(this.startX + n * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, scaledGraphics);
            }
            Panel.drawFrame(this.startX + n * (this.itemWidth + this.itemGap), this.startY, this.itemWidth, this.itemHeight, scaledGraphics);
        }
        for (n = 0; n < 3; ++n) {
            // Empty slots get only a frame. The four sprite ids index Commands.items, and each
            // Equipment must hold the parts that layout row 0 points at.
            if (this.characterNames[n] != null) {
                Equipment equipmentA = Commands.items[this.spriteIdsA[n]];
                final Equipment equipmentB = Commands.items[this.spriteIdsB[n]];
                final Equipment equipmentC = Commands.items[this.spriteIdsC[n]];
                final Equipment equipmentD = Commands.items[this.spriteIdsD[n]];
                // Fall back to the default look when the parts are missing or not loaded
                if (equipmentA.parts == null || equipmentA.parts.length < 8) {
                    equipmentA = Inventory.loadEquipment(this.iconIndexes[n]);
                }
                else {
                    for (int part = 0; part < equipmentA.parts.length; ++part) {
                        if (equipmentA.parts[part] == null || !ImageUtil.isLoaded(equipmentA.parts[part].image)) {
                            equipmentA = Inventory.loadEquipment(this.iconIndexes[n]);
                            break;
                        }
                    }
                }
                // Horizontal centre of slot n: with startX 11, width 48 and gap 7, slot 1 is at 11
                // + 55 + 24 = 90.
                int itemX = this.startX + n * (this.itemWidth + this.itemGap) + this.itemWidth / 2;
                // Parts are drawn D, A, B, C, so later ones cover earlier ones; each uses
                // layout[0][k] as part index, x offset and an upward y offset, plus the part's own
                // offsets.
                if (!GameCanvas.largeLayout) {
                    // With the small height of 85 this is startY + 42 + 16.
                    final int itemY = this.startY + this.itemHeight / 2 + 16;
                    ImageUtil.drawSprite(scaledGraphics, equipmentD.parts[Inventory.layout[0][3][0]].image, itemX + Inventory.layout[0][3][1] + equipmentD.parts[Inventory.layout[0][3][0]].offsetX, itemY - Inventory.layout[0][3][2] + equipmentD.parts[Inventory.layout[0][3][0]].offsetY, 0, 0);
                    ImageUtil.drawSprite(scaledGraphics, equipmentA.parts[Inventory.layout[0][0][0]].image, itemX + Inventory.layout[0][0][1] + equipmentA.parts[Inventory.layout[0][0][0]].offsetX, itemY - Inventory.layout[0][0][2] + equipmentA.parts[Inventory.layout[0][0][0]].offsetY, 0, 0);
                    ImageUtil.drawSprite(scaledGraphics, equipmentB.parts[Inventory.layout[0][1][0]].image, itemX + Inventory.layout[0][1][1] + equipmentB.parts[Inventory.layout[0][1][0]].offsetX, itemY - Inventory.layout[0][1][2] + equipmentB.parts[Inventory.layout[0][1][0]].offsetY, 0, 0);
                    ImageUtil.drawSprite(scaledGraphics, equipmentC.parts[Inventory.layout[0][2][0]].image, itemX + Inventory.layout[0][2][1] + equipmentC.parts[Inventory.layout[0][2][0]].offsetX, itemY - Inventory.layout[0][2][2] + equipmentC.parts[Inventory.layout[0][2][0]].offsetY, 0, 0);
                    // Only the selected slot's name, level and class are written, centred on the
                    // screen above the slots.
                    if (this.selectedIndex == n) {
                        Mission.titleFont.drawString(scaledGraphics, Texts.characterLabels[0] + ": " + this.characterNames[n], GameCanvas.centerX, this.startY - 45, 2);
                        Mission.textFont.drawString(scaledGraphics, Texts.characterLabels[1] + ": " + this.levels[n], GameCanvas.centerX, this.startY - 28, 2, Mission.textColors);
                        Mission.textFont.drawString(scaledGraphics, this.classNames[n], GameCanvas.centerX, this.startY - 16, 2, Mission.textColors);
                    }
                }
                else {
                    // The large layout writes every filled slot's text under its own sprite; the
                    // class name is left out on screens 200 wide or less.
                    int itemY = this.startY + this.itemHeight / 2 - 5;
                    ImageUtil.drawSprite(scaledGraphics, equipmentD.parts[Inventory.layout[0][3][0]].image, itemX + Inventory.layout[0][3][1] + equipmentD.parts[Inventory.layout[0][3][0]].offsetX, itemY - Inventory.layout[0][3][2] + equipmentD.parts[Inventory.layout[0][3][0]].offsetY, 0, 0);
                    ImageUtil.drawSprite(scaledGraphics, equipmentA.parts[Inventory.layout[0][0][0]].image, itemX + Inventory.layout[0][0][1] + equipmentA.parts[Inventory.layout[0][0][0]].offsetX, itemY - Inventory.layout[0][0][2] + equipmentA.parts[Inventory.layout[0][0][0]].offsetY, 0, 0);
                    ImageUtil.drawSprite(scaledGraphics, equipmentB.parts[Inventory.layout[0][1][0]].image, itemX + Inventory.layout[0][1][1] + equipmentB.parts[Inventory.layout[0][1][0]].offsetX, itemY - Inventory.layout[0][1][2] + equipmentB.parts[Inventory.layout[0][1][0]].offsetY, 0, 0);
                    ImageUtil.drawSprite(scaledGraphics, equipmentC.parts[Inventory.layout[0][2][0]].image, itemX + Inventory.layout[0][2][1] + equipmentC.parts[Inventory.layout[0][2][0]].offsetX, itemY - Inventory.layout[0][2][2] + equipmentC.parts[Inventory.layout[0][2][0]].offsetY, 0, 0);
                    Mission.titleFont.drawString(scaledGraphics, this.characterNames[n], itemX, this.startY + this.itemHeight / 2 + 5, 2);
                    Mission.textFont.drawString(scaledGraphics, Texts.characterLabels[1] + ": " + this.levels[n], itemX, this.startY + this.itemHeight / 2 + 22, 2);
                    if (GameCanvas.screenWidth > 200) {
                        Mission.textFont.drawString(scaledGraphics, this.classNames[n], itemX, this.startY + this.itemHeight / 2 + 34, 2);
                    }
                }
            }
        }
        // Painted last so the base screen's parts appear over the slots.
        super.paint(scaledGraphics);
    }
    
    @Override
    public final void handleEvent(final int id, final Object o) {
        // Any other id is ignored.
        switch (id) {
            case 1000: {
                this.activateSelected();
                return;
            }
            case 1001:
                // Leaving resets the game controller and releases the canvas session.
                GameController.getInstance().reset();
                GameCanvas.session.release();
                break;
        }
    }
    
    /**
     * Same effect as clears.
     */
    public static void _clears() {
        ServerListScreen.instance = null;
        ServerListScreen.selectedName = null;
    }
    
    public static void clears() {
        ServerListScreen.instance = null;
        ServerListScreen.selectedName = null;
    }
    
    public static void _cinitclone() {
        ServerListScreen.selectedName = "";
    }
    
    /**
     * Registers with NHQuyet under id 54, the same id the static block passes to Static, then sets
     * selectedName to "".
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
