package app.game;

import app.game.main.ScreenManager;

/**
 * The language chooser of the first start: up and down move the choice, fire or the left soft
 * key saves it as "indLanguage" and goes on to the start screen; a tap on a line chooses it.
 */
public final class LanguageScreen extends GameScreen implements CommandListener {
    private static final String[] LANGUAGES = {"Ti\u1ebfng Vi\u1ec7t", "English"};

    public int selected;

    public LanguageScreen() {
        leftCommand = new Command(Texts.select, this, 1, null);
    }

    private static int lineY(int i) {
        return ScreenManager.halfHeight - 20 + i * 24;
    }

    public final void update() {
        if (ScreenManager.keyPressed[8]) {
            selected = (selected + 1) % LANGUAGES.length;
        }
        if (ScreenManager.keyPressed[2]) {
            selected = (selected + LANGUAGES.length - 1) % LANGUAGES.length;
        }
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (ScreenManager.isPointerReleased && ScreenManager.isPointerInRect(0, lineY(i) - 2, ScreenManager.screenWidth, 22)) {
                selected = i;
                onMessage(1, null);
                return;
            }
        }
        if (ScreenManager.keyPressed[5]) {
            onMessage(1, null);
            return;
        }
        super.update();
    }

    public final void render(ScaledGraphics g) {
        ScreenManager.paintBackground(g);
        Mission.boldFont.drawString(g, "Ng\u00f4n ng\u1eef / Language", ScreenManager.halfWidth, lineY(0) - 40, 2);
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (i == selected) {
                Drawer.fillSelected(20, lineY(i) - 2, ScreenManager.screenWidth - 40, 22, g);
            }
            Mission.smallFont.drawString(g, LANGUAGES[i], ScreenManager.halfWidth, lineY(i), 2);
        }
        super.render(g);
    }

    public final void onMessage(int id, Object data) {
        SettingStore.putInt("indLanguage", selected);
        ScreenManager.loginScreen.show();
    }
}
