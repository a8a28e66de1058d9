package app.game2;

import app.game2.main.ScreenRouter;

/**
 * The language chooser of the first start: up and down choose, fire or the left soft key saves
 * the choice as "indLanguage" and goes on to the start screen; a tap on a line chooses it.
 */
public final class LanguageChooser extends BaseScreen implements EventListener {
    private static final String[] NAMES = {"Tiếng Việt", "English"};
    private int chosen;

    public LanguageChooser() {
        leftButton = new MenuButton("Chọn", this, 1, null);
    }

    private static int rowY(int row) {
        // Rows are 26 apart around the middle of the screen: on a screen 320 high, row 0 is at 136
        // and row 1 at 162.
        return ScreenRouter.screenHeight / 2 - 24 + row * 26;
    }

    public final void handleInput() {
        // Both keys move forward one line; with two names, either one toggles the choice.
        if (ScreenRouter.keyDown[2] || ScreenRouter.keyDown[8]) {
            chosen = (chosen + 1) % NAMES.length;
        }
        for (int i = 0; i < NAMES.length; i++) {
            // A tap chooses the line and saves at once, and the rest of this frame's input is
            // skipped.
            if (ScreenRouter.pointerReleased && ScreenRouter.hitRect(20, rowY(i), ScreenRouter.screenWidth - 40, 24)) {
                chosen = i;
                onEvent(1, null);
                return;
            }
        }
        if (ScreenRouter.keyDown[5]) {
            onEvent(1, null);
        } else {
            // Soft keys go through the base screen, and the left one reaches onEvent with event 1.
            super.handleInput();
        }
    }

    public final void render(ScaledGraphics g) {
        Mission.titleFont.drawText(g, "Ngôn ngữ / Language", ScreenRouter.textCenterX, rowY(0) - 40, 2);
        for (int i = 0; i < NAMES.length; i++) {
            if (i == chosen) {
                Drawer.drawSelected(20, rowY(i), ScreenRouter.screenWidth - 40, 24, g);
            } else {
                Drawer.drawNormal(20, rowY(i), ScreenRouter.screenWidth - 40, 24, g);
            }
            Mission.textFont.drawText(g, NAMES[i], ScreenRouter.textCenterX, rowY(i) + 4, 2);
        }
        super.render(g);
    }

    public final void onEvent(int eventId, Object data) {
        // Saves the highlighted line whatever the event id; the start screen follows.
        Storage.writeInt("indLanguage", chosen);
        ScreenRouter.mainScreen.show();
    }
}
