package game2;

import game2.main.GameCanvas;

/** The language chooser of the first start: the choice is saved as "indLanguage". */
public final class LanguageScreen extends BaseScreen implements EventHandler {
    private static final String[] LANGUAGES = {"Tiếng Việt", "English"};
    private int selected;

    public LanguageScreen() {
        leftButton = new Button(Texts.selectLabel, this, 1, null);
    }

    public final void update() {
        if (GameCanvas.keysDown[2] || GameCanvas.keysDown[8]) {
            selected = 1 - selected;
        }
        if (GameCanvas.keysDown[5]) {
            handleEvent(1, null);
            return;
        }
        super.update();
    }

    public final void handleEvent(int id, Object data) {
        SavedSettings.save("indLanguage", String.valueOf(selected));
        GameCanvas.mainScreen.show();
    }

    public final void paint(ScaledGraphics g) {
        GameCanvas.paintBackground(g);
        Mission.titleFont.drawString(g, "Ngôn ngữ", GameCanvas.centerX, GameCanvas.panelY - 50, 2);
        for (int i = 0; i < LANGUAGES.length; i++) {
            int y = GameCanvas.panelY - 20 + 30 * i;
            if (i == selected) {
                Panel.drawSelected(GameCanvas.centerX - 60, y - 4, 120, 24, g);
            }
            Mission.textFont.drawString(g, LANGUAGES[i], GameCanvas.centerX, y, 2);
        }
        super.paint(g);
    }
}
