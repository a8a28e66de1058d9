/*
 * Character selection screen with three side-by-side slots. The constructor sizes and positions
 * the slots for the screen width and input type. update moves the selection by keys or pointer,
 * tick enters a tapped slot after a short delay, and render draws each filled slot's character
 * from its part ids. Entering a filled slot stores its name in selectedName, sends it through
 * Network.requestSelect and shows a wait dialog; an empty slot, or no filled slot at onEnter,
 * opens CreateScreen instead. The back command closes the session and goes back a screen.
 */
package app.game;

import app.game.main.ScreenManager;

/**
 * Picker with three fixed slots. Every parallel array (names, headIds, bodyIds, legIds,
 * weaponIds, levels, descriptions, variantIds) is read at indices 0 to 2, so each must have at
 * least 3 entries. A null names entry marks an empty slot.
 */
public final class MapSelectScreen extends Screen implements CommandListener {
	private static MapSelectScreen instance;

	/**
	 * 48 by default, 32 when the screen is narrower than 160, 74 on touch screens wider than 200.
	 */
	private int slotWidth = 48;
	private int slotHeight = 85;
	private int gap;
	/**
	 * Left edge of slot 0; slot i begins at startX + i * (slotWidth + gap).
	 */
	private int startX;
	private int startY;
	/**
	 * 0 to 2 while a slot is selected; -1 after a pointer release outside the slots, which stops
	 * tick from entering.
	 */
	public int selectedIndex;
	public int[] headIds;
	public int[] bodyIds;
	public int[] legIds;
	public int[] weaponIds;
	public int[] levels;
	public String[] names;
	public String[] descriptions;
	public byte[] variantIds;
	private Command primaryButton;
	/**
	 * Ticks left before a tapped slot is entered; set to 5 when the pointer is released inside the
	 * slot area.
	 */
	private int selectDelay;
	public boolean noCharacters;
	public static String selectedName;

	static {
		Static.regClass(54);
		cinitclone();
	}

	public static void _cinitclone() {
		MapSelectScreen.selectedName = "";
	}

	public static void cinitclone() {
		NHQuyet.regClass(54);
		_cinitclone();
	}

	public static MapSelectScreen getInstance() {
		if (MapSelectScreen.instance == null) {
			MapSelectScreen.instance = new MapSelectScreen();
		}
		return MapSelectScreen.instance;
	}

	public MapSelectScreen() {
		this.noCharacters = true;
		if (ScreenManager.screenWidth < 160) {
			this.slotWidth = 32;
		}
		this.gap = 7;
		// >> binds looser than -, so this halves the width left after three slots. Example: width
		// 240 gives (240 - 144) >> 1 = 48, minus 5 = 43.
		this.startX = (ScreenManager.screenWidth - 3 * this.slotWidth >> 1) - 5;
		this.startY = ScreenManager.halfHeight - (this.slotHeight >> 1) + 10;
		if (ScreenManager.isTouch && ScreenManager.screenWidth > 200) {
			this.slotWidth = 74;
			this.gap = 25;
			this.slotHeight = 110;
			this.startX = (ScreenManager.screenWidth - 3 * this.slotWidth >> 1) - 20;
			this.startY = ScreenManager.halfHeight - (this.slotHeight >> 1);
			// On touch screens 201 to 319 wide, gap and offset shrink; width 240 gives (240 - 222)
			// >> 1 = 9, minus 6 = 3.
			if (ScreenManager.screenWidth < 320) {
				this.gap = 6;
				this.startX = (ScreenManager.screenWidth - 3 * this.slotWidth >> 1) - 6;
			}
		}
		// Commands 1000 (select) and 1001 (back) reach onMessage; on touch screens only back
		// remains, and slot taps drive selection.
		super.leftCommand = null;
		this.primaryButton = new Command(Texts.select, this, 1000, null);
		super.centerCommand = new Command("", this, 1000, null);
		super.rightCommand = new Command(Texts.back, this, 1001, null);
		super.leftCommand = this.primaryButton;
		if (ScreenManager.isTouch) {
			super.centerCommand = null;
			super.leftCommand = null;
		}
		if (ScreenManager.isTouch && ScreenManager.screenWidth >= 320) {
			super.rightCommand.x = ScreenManager.screenWidth / 2 + 88;
			super.rightCommand.y = ScreenManager.screenHeight - 26;
		}
	}

	/**
	 * Must be called with selectedIndex between 0 and 2; it is reached from tick and from command
	 * 1000.
	 */
	private void enterSelected() {
		if (this.names[this.selectedIndex] != null) {
			MapSelectScreen.selectedName = this.names[this.selectedIndex];
			Network.getInstance().requestSelect(this.names[this.selectedIndex]);
			ScreenManager.showWaitDialog(Texts.pleaseWait);
			ScreenManager.isWaiting = true;
		} else {
			CreateScreen.getInstance().onEnter();
		}
	}

	public final void update() {
		super.update();
		// Key 6 steps forward and key 4 back, both wrapping: forward from 2 gives 0, back from 0
		// gives 2.
		if (ScreenManager.keyPressed[6]) {
			++this.selectedIndex;
			if (this.selectedIndex >= 3) {
				this.selectedIndex = 0;
			}
		}
		if (ScreenManager.keyPressed[4]) {
			--this.selectedIndex;
			if (this.selectedIndex < 0) {
				this.selectedIndex = 2;
			}
		}
		// The hit area is three pitches wide, gap after the last slot included. The slot is the
		// pointer offset divided by the pitch, clamped to 0..2; with startX 43, pitch 55 and
		// pointerX 150, 107 / 55 = 1.
		if (ScreenManager.isPointerDown && ScreenManager.isPointerInRect(this.startX, this.startY, 3 * (this.slotWidth + this.gap), this.slotHeight)) {
			int hovered;
			if ((hovered = (ScreenManager.pointerX - this.startX) / (this.slotWidth + this.gap)) > 2) {
				hovered = 2;
			}
			if (hovered < 0) {
				hovered = 0;
			}
			this.selectedIndex = hovered;
		}
		if (ScreenManager.isPointerReleased) {
			if (ScreenManager.isPointerInRect(this.startX, this.startY, 3 * (this.slotWidth + this.gap), this.slotHeight)) {
				this.selectDelay = 5;
			} else {
				this.selectedIndex = -1;
			}
		}
		// Pressed and held keys are cleared every frame, so each press moves the selection once.
		ScreenManager.clearKeyPressed();
		ScreenManager.clearKeyHold();
	}

	public final void tick() {
		// Advances the shared scroll position one step per tick, wrapping to 100 after it passes
		// three screen widths plus 100.
		if (++Actions.scrollX > ScreenManager.screenWidth * 3 + 100) {
			Actions.scrollX = 100;
		}
		// a tapped slot is entered a few ticks after the release
		if (this.selectDelay > 0) {
			--this.selectDelay;
			if (this.selectDelay == 0 && this.selectedIndex >= 0) {
				this.enterSelected();
			}
		}
	}

	/**
	 * noCharacters starts true and is only ever set false. Once a filled slot has been seen on this
	 * instance, the screen no longer redirects to creation. names must be non-null here.
	 */
	public final void onEnter() {
		// Clears MapState's cache and requests garbage collection before the screen is shown.
		MapState.clearCache();
		System.gc();
		super.onEnter();
		for (int k = 0; k < this.names.length; ++k) {
			if (this.names[k] != null) {
				this.noCharacters = false;
				break;
			}
		}
		if (this.noCharacters) {
			CreateScreen.getInstance().onEnter();
		}
	}

	public final void render(final ScaledGraphics graphics) {
		ScreenManager.paintBackground(graphics);
		// All frames are drawn first so the characters drawn in the second loop appear on top of
		// them.
		for (int slot = 0; slot < 3; ++slot) {
			if (this.selectedIndex == slot) {
				Drawer.fillSelected(this.startX + slot * (this.slotWidth + this.gap), this.startY, this.slotWidth, this.slotHeight, graphics);
			} else {
				Drawer.fillNormal(this.startX + slot * (this.slotWidth + this.gap), this.startY, this.slotWidth, this.slotHeight, graphics);
			}
			Drawer.drawFrame(this.startX + slot * (this.slotWidth + this.gap), this.startY, this.slotWidth, this.slotHeight, graphics);
		}
		for (int slot = 0; slot < 3; ++slot) {
			if (this.names[slot] != null) {
				Part headPart = Actions.parts[this.headIds[slot]];
				Part bodyPart = Actions.parts[this.bodyIds[slot]];
				Part legPart = Actions.parts[this.legIds[slot]];
				Part weaponPart = Actions.parts[this.weaponIds[slot]];
				// fall back to the default head while its images are not loaded
				if (headPart.frames != null && headPart.frames.length >= 8) {
					for (int k = 0; k < headPart.frames.length; ++k) {
						if (headPart.frames[k] == null || !Renderer.isImageLoaded(headPart.frames[k].imageId)) {
							headPart = Player.getDefaultHead(this.variantIds[slot]);
							break;
						}
					}
				} else {
					headPart = Player.getDefaultHead(this.variantIds[slot]);
				}
				// Horizontal centre of the slot, used as the anchor for the character and, on
				// touch, its text.
				int x = this.startX + slot * (this.slotWidth + this.gap) + this.slotWidth / 2;
				// Without touch, only the selected slot's name, level and description appear,
				// centred above the row; on touch, every filled slot shows them under its
				// character, the description only on screens wider than 200.
				if (!ScreenManager.isTouch) {
					int y = this.startY + this.slotHeight / 2 + 16;
					// Parts are drawn weapon, head, body, legs. partOffsets[0][p] holds the frame
					// index, an x offset, and a y offset that is subtracted; each frame's own dx
					// and dy are added.
					Renderer.drawImage(graphics, weaponPart.frames[Player.partOffsets[0][3][0]].imageId, x + Player.partOffsets[0][3][1] + weaponPart.frames[Player.partOffsets[0][3][0]].dx, y - Player.partOffsets[0][3][2] + weaponPart.frames[Player.partOffsets[0][3][0]].dy, 0, 0);
					Renderer.drawImage(graphics, headPart.frames[Player.partOffsets[0][0][0]].imageId, x + Player.partOffsets[0][0][1] + headPart.frames[Player.partOffsets[0][0][0]].dx, y - Player.partOffsets[0][0][2] + headPart.frames[Player.partOffsets[0][0][0]].dy, 0, 0);
					Renderer.drawImage(graphics, bodyPart.frames[Player.partOffsets[0][1][0]].imageId, x + Player.partOffsets[0][1][1] + bodyPart.frames[Player.partOffsets[0][1][0]].dx, y - Player.partOffsets[0][1][2] + bodyPart.frames[Player.partOffsets[0][1][0]].dy, 0, 0);
					Renderer.drawImage(graphics, legPart.frames[Player.partOffsets[0][2][0]].imageId, x + Player.partOffsets[0][2][1] + legPart.frames[Player.partOffsets[0][2][0]].dx, y - Player.partOffsets[0][2][2] + legPart.frames[Player.partOffsets[0][2][0]].dy, 0, 0);
					if (this.selectedIndex == slot) {
						Mission.boldFont.drawString(graphics, Texts.infoLabels[0] + ": " + this.names[slot], ScreenManager.halfWidth, this.startY - 45, 2);
						Mission.smallFont.drawStringColored(graphics, Texts.infoLabels[1] + ": " + this.levels[slot], ScreenManager.halfWidth, this.startY - 28, 2, Mission.outlineColor);
						Mission.smallFont.drawStringColored(graphics, this.descriptions[slot], ScreenManager.halfWidth, this.startY - 16, 2, Mission.outlineColor);
					}
				} else {
					int y = this.startY + this.slotHeight / 2 - 5;
					Renderer.drawImage(graphics, weaponPart.frames[Player.partOffsets[0][3][0]].imageId, x + Player.partOffsets[0][3][1] + weaponPart.frames[Player.partOffsets[0][3][0]].dx, y - Player.partOffsets[0][3][2] + weaponPart.frames[Player.partOffsets[0][3][0]].dy, 0, 0);
					Renderer.drawImage(graphics, headPart.frames[Player.partOffsets[0][0][0]].imageId, x + Player.partOffsets[0][0][1] + headPart.frames[Player.partOffsets[0][0][0]].dx, y - Player.partOffsets[0][0][2] + headPart.frames[Player.partOffsets[0][0][0]].dy, 0, 0);
					Renderer.drawImage(graphics, bodyPart.frames[Player.partOffsets[0][1][0]].imageId, x + Player.partOffsets[0][1][1] + bodyPart.frames[Player.partOffsets[0][1][0]].dx, y - Player.partOffsets[0][1][2] + bodyPart.frames[Player.partOffsets[0][1][0]].dy, 0, 0);
					Renderer.drawImage(graphics, legPart.frames[Player.partOffsets[0][2][0]].imageId, x + Player.partOffsets[0][2][1] + legPart.frames[Player.partOffsets[0][2][0]].dx, y - Player.partOffsets[0][2][2] + legPart.frames[Player.partOffsets[0][2][0]].dy, 0, 0);
					Mission.boldFont.drawString(graphics, this.names[slot], x, this.startY + this.slotHeight / 2 + 5, 2);
					Mission.smallFont.drawString(graphics, Texts.infoLabels[1] + ": " + this.levels[slot], x, this.startY + this.slotHeight / 2 + 22, 2);
					if (ScreenManager.screenWidth > 200) {
						Mission.smallFont.drawString(graphics, this.descriptions[slot], x, this.startY + this.slotHeight / 2 + 34, 2);
					}
				}
			}
		}
		// The base render is drawn last so the command buttons appear over the slots.
		super.render(graphics);
	}

	public final void onMessage(final int msg, final Object data) {
		switch (msg) {
			case 1000: {
				this.enterSelected();
				return;
			}
			case 1001: {
				// Closes the session before leaving so the previous screen starts without it.
				Session.getInstance().close();
				ScreenManager.instance.goBack();
				break;
			}
		}
	}

	/**
	 * The next getInstance() builds a fresh screen with a recomputed layout. selectedName
	 * becomes null here, not the "" set at class init.
	 */
	public static void _clears() {
		MapSelectScreen.instance = null;
		MapSelectScreen.selectedName = null;
	}

	/**
	 * Same effect as _clears.
	 */
	public static void clears() {
		MapSelectScreen.instance = null;
		MapSelectScreen.selectedName = null;
	}
}
