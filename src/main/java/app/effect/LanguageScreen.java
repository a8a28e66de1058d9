/*
 * Keeps the index of the highlighted language and handles its own input before the base screen's.
 * Down (index 8) and up (index 2) step through the two entries with wraparound, a released tap
 * inside a line picks that line at once, and fire (index 5) confirms. Every confirmation goes
 * through onEvent, which stores the index and shows the start screen.
 */
package app.effect;

import app.effect.main.GameCanvas;
import app.effect.main.ScreenManager;

/**
 * The language chooser: up and down move the choice, fire or the left soft key saves it as
 * "indLanguage" and goes on to the start screen; a tap on a line chooses it.
 */
public final class LanguageScreen extends BaseScreen implements CommandListener2 {
    private static final String[] LANGUAGES = {"Ti\u1ebfng Vi\u1ec7t", "English"};

    public int selected;

    public LanguageScreen() {
        leftButton = new Button(Point.SELECT_LABEL, this, 1, null);
    }

    private int lineY(int i) {
        return GameCanvas.centerY - 20 + i * 24;
    }

    public final void update() {
        if (GameCanvas.keysDown[8]) {
            selected = (selected + 1) % LANGUAGES.length;
        }
        if (GameCanvas.keysDown[2]) {
            // Adding length minus one wraps up from the first entry to the last: (0 + 2 - 1) % 2 =
            // 1.
            selected = (selected + LANGUAGES.length - 1) % LANGUAGES.length;
        }
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (GameCanvas.pointerReleased && GameCanvas.pointerInside(0, lineY(i) - 2, GameCanvas.screenWidth, 22)) {
                selected = i;
                onEvent(1, null);
                return;
            }
        }
        if (GameCanvas.keysDown[5]) {
            onEvent(1, null);
            return;
        }
        super.update();
    }

    public final void render(ScaledGraphics g) {
        FontRenderer.titleRenderer.drawText(g, "Ng\u00f4n ng\u1eef / Language", GameCanvas.textX, lineY(0) - 40, 2);
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (i == selected) {
                ShapeRenderer.drawSelectedSlot(20, lineY(i) - 2, GameCanvas.screenWidth - 40, 22, g);
            }
            FontRenderer.textRenderer.drawText(g, LANGUAGES[i], GameCanvas.textX, lineY(i), 2);
        }
        super.render(g);
    }

    public final void onEvent(int eventId, Object data) {
        SettingsStore.save("indLanguage", selected);
        ScreenManager.startScreen.show();
    }
}
