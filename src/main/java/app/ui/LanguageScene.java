/*
 * Shows a two-entry language list. Keys 8 and 2 cycle the choice with wrap-around, a tap on a row
 * chooses it at once, and handleMessage stores the chosen index and opens the start screen.
 */
package app.ui;

import b.main.Screen;

/**
 * The language chooser of the first start: up and down move the choice, fire or the left soft key
 * saves it as "indLanguage" and goes on to the start screen.
 */
public final class LanguageScene extends BaseScene implements MessageHandler {
    private static final String[] LANGUAGES = {"Ti\u1ebfng Vi\u1ec7t", "English"};

    public int selected;

    public LanguageScene() {
        leftCommand = new Command(Labels.selectText, this, 1, null);
        centerCommand = leftCommand;
    }

    /**
     * Rows are 24 pixels apart, starting 20 above the centre: with centerY at 100, row 0 lies at
     * 80 and row 1 at 104.
     */
    private int lineY(int i) {
        return Screen.centerY - 20 + i * 24;
    }

    public final void update() {
        if (Screen.keyPressed[8]) {
            selected = (selected + 1) % LANGUAGES.length;
        }
        if (Screen.keyPressed[2]) {
            // Adding the length before the modulo keeps the result non-negative: from 0 with two
            // entries, (0 + 2 - 1) % 2 gives 1.
            selected = (selected + LANGUAGES.length - 1) % LANGUAGES.length;
        }
        for (int i = 0; i < LANGUAGES.length; i++) {
            // The hit box starts 2 pixels above the row and is 22 high, matching the highlight
            // drawn in paint.
            if (Screen.pointerReleased && Screen.isPointerIn(0, lineY(i) - 2, Screen.width, 22)) {
                selected = i;
                handleMessage(1, null);
                // Once a tap has chosen, super.update is skipped for this frame.
                return;
            }
        }
        super.update();
    }

    public final void handleMessage(int id, Object param) {
        Preferences.setInt("indLanguage", selected);
        Screen.startScreen.show();
    }

    public final void paint(GraphicsPainter g) {
        Screen.paintBackground(g);
        Mission.nameFont.drawString(g, "Ng\u00f4n ng\u1eef / Language", Screen.centerX, lineY(0) - 40, 2);
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (i == selected) {
                Drawer.fillSelected(20, lineY(i) - 2, Screen.width - 40, 22, g);
            }
            Mission.infoFont.drawString(g, LANGUAGES[i], Screen.centerX, lineY(i) + 2, 2);
        }
        super.paint(g);
    }
}
