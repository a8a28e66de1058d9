package unnamed;

import main.MainCanvas;

public final class LanguageMenu extends Screen implements CommandHandler {
	private int menuWidth;
	private int menuHeight;
	private int menuX;
	private int menuY;
	private int selectedIndex = -1;

	public final void enter() {
		Actions.viewHeight = MainCanvas.screenHeight;
		if (MainCanvas.displayMode == 2) {
			MainCanvas.setBackground(0);
		} else {
			MainCanvas.setBackground(Battle.backgroundId);
		}

		super.enter();
		if (Actions.instance != null) {
			Actions.instance = null;
		}

		// random background; 5 and 6 are replaced by 4
		Battle.backgroundId = (byte) (System.currentTimeMillis() % 9L);
		if (Battle.backgroundId == 5 || Battle.backgroundId == 6) {
			Battle.backgroundId = 4;
		}

		Actions.reset(true);
		Actions.scrollX = 100;
		this.menuWidth = 170;
		this.menuHeight = 175;
		// Small screens, 128 wide or at most 208 tall, get a 126x160 panel instead of 170x175.
		if (MainCanvas.screenWidth == 128 || MainCanvas.screenHeight <= 208) {
			this.menuWidth = 126;
			this.menuHeight = 160;
		}

		this.menuX = MainCanvas.screenWidth / 2 - this.menuWidth / 2;
		this.menuY = MainCanvas.screenHeight / 2 - this.menuHeight / 2;
		if (MainCanvas.screenHeight <= 250) {
			this.menuY -= 10;
		}

		super.leftKey = new SoftKey(MainCanvas.isTouch ? "" : Labels.selectLabel, this, 1000, null);
		super.rightKey = new SoftKey(Labels.backLabel, MainCanvas.defaultHandler, 8885, null);
		// Touch starts with nothing highlighted, while keys start on the first entry.
		this.selectedIndex = -1;
		if (!MainCanvas.isTouch) {
			this.selectedIndex = 0;
		}

		// On touch screens at least 320 wide, the soft keys sit side by side 26 px above the
		// bottom.
		if (MainCanvas.isTouch && MainCanvas.screenWidth >= 320) {
			super.leftKey.x = MainCanvas.screenWidth / 2 - 35;
			super.rightKey.x = MainCanvas.screenWidth / 2 + 88;
			super.leftKey.y = super.rightKey.y = MainCanvas.screenHeight - 26;
		}

	}

	public final void paint(ScaledGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.paintBackground(g);
		Drawer.drawPanel(this.menuX, this.menuY, this.menuWidth, this.menuHeight, g);
		g.setColor(Drawer.panelColor);
		g.fillRoundRect(MainCanvas.centerX - Mission.titleFont.getWidth(Labels.languageTitle) / 2 - 12, this.menuY + 7, Mission.titleFont.getWidth(Labels.languageTitle) + 22, 24, 6, 6);
		g.setColor(Drawer.highlightColor);
		g.drawRoundRect(MainCanvas.centerX - Mission.titleFont.getWidth(Labels.languageTitle) / 2 - 12, this.menuY + 7, Mission.titleFont.getWidth(Labels.languageTitle) + 22, 24, 6, 6);
		Mission.titleFont.drawString(g, Labels.languageTitle, MainCanvas.centerX, this.menuY + 12, 2);
		String[] languages = Labels.languages;
		int itemY = this.menuY + 50;

		for (int i = 0; i < languages.length; i++) {
			g.setColor(Drawer.panelColor);
			// Rows are 28 px tall on a 35 px pitch and start 50 px below the panel top.
			g.fillRect(this.menuX + 10, itemY + i * 35, this.menuWidth - 20, 28);
			g.setColor(5720393);
			g.drawRect(this.menuX + 10, itemY + i * 35, this.menuWidth - 20, 28);
			if (i == this.selectedIndex) {
				g.setColor(Drawer.highlightColor);
				g.fillRect(this.menuX + 10, itemY + i * 35, this.menuWidth - 20, 28);
				g.setColor(11053224);
				g.drawRect(this.menuX + 10, itemY + i * 35, this.menuWidth - 20, 28);
			}

			Mission.textFont.drawString(g, languages[i], this.menuX + this.menuWidth / 2, itemY + i * 35 + 8, 2);
		}

		super.paint(g);
		Drawer.drawSoftKeys(g, super.centerKey, super.leftKey, super.rightKey);
	}

	public final void update() {
		++Actions.scrollX;
		if (Actions.scrollX > MainCanvas.screenWidth * 3 + 100) {
			Actions.scrollX = 100;
		}

		super.update();
	}

	public final void handleInput() {
		if (MainCanvas.keysDown[2] || MainCanvas.keysDown[4] || MainCanvas.keysDown[6]
				|| MainCanvas.keysDown[8]) {
			// Keys 2, 4, 6 and 8 all toggle between entries 0 and 1, so only two languages can be
			// reached this way.
			this.selectedIndex = this.selectedIndex == 0 ? 1 : 0;
		}

		// The hit area starts 45 px below the panel top and is 70 px tall. The row is the offset
		// divided by 35, so a tap 40 px down gives row 1. Any hit confirms the choice at once.
		if (MainCanvas.pointerActive
				&& MainCanvas.hitTest(this.menuX + 10, this.menuY + 45, this.menuWidth
						- 10, 70)) {
			if (MainCanvas.pointerPressed) {
				this.selectedIndex = (MainCanvas.pointerY - (this.menuY + 45)) / 35;
			}

			this.onCommand(1000, null);
		}

		super.handleInput();
		MainCanvas.clearKeys();
	}

	public final void onCommand(int action, Object data) {
		switch (action) {
			case 1000 : {
				MainCanvas.popup = null;
				// Every index other than 0 is stored as language 1, including -1 when nothing was
				// chosen. Labels reload before the prefs are saved and the UI refreshes.
				Prefs.putInt("indLanguage", Labels.language = this.selectedIndex == 0
						? 0
						: 1);
				Labels.load();
				Prefs.save();
				MainCanvas.refreshUi();
				MainCanvas.startScreen.enter();
				return;
			}
		}

	}
}
