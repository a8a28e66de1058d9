package app.game;

import app.game.main.ScreenManager;

/**
 * The chooser of the first start: the languages one a line; up and down move the mark, fire or
 * the left soft key keeps the marked one, a tap keeps the line tapped. The choice is saved as
 * "indLanguage" and the start screen follows.
 */
public final class LanguageScreen extends GameScreen implements CommandListener {
    private static final String[] LANGUAGES = {"Ti\u1ebfng Vi\u1ec7t", "English"};
    private static final int LINE = 24;

    public int selected;

    public LanguageScreen() {
        leftCommand = new Command(Texts.select, this, 1, null);
    }

    private static int top() {
        return ScreenManager.halfHeight - 20;
    }

    public final void update() {
        int step = (ScreenManager.keyPressed[8] ? 1 : 0) - (ScreenManager.keyPressed[2] ? 1 : 0);
        // Adding the length keeps the index from going negative: at 0, up gives (0 - 1 + 2) % 2 =
        // 1, the last line.
        selected = (selected + step + LANGUAGES.length) % LANGUAGES.length;
        // The +2 matches the highlight, which starts 2 pixels above each 24-pixel line.
        int tapped = (ScreenManager.pointerY - top() + 2) / LINE;
        if (ScreenManager.isPointerReleased && ScreenManager.pointerY >= top() - 2 && tapped < LANGUAGES.length) {
            selected = tapped;
            // A tap keeps the tapped line right away.
            onMessage(1, null);
        } else if (ScreenManager.keyPressed[5]) {
            onMessage(1, null);
        } else {
            super.update();
        }
    }

    public final void render(ScaledGraphics g) {
        ScreenManager.paintBackground(g);
        Mission.boldFont.drawString(g, "Ng\u00f4n ng\u1eef / Language", ScreenManager.halfWidth, top() - 40, 2);
        Drawer.fillSelected(20, top() + selected * LINE - 2, ScreenManager.screenWidth - 40, LINE - 2, g);
        for (int line = 0; line < LANGUAGES.length; line++) {
            Mission.smallFont.drawString(g, LANGUAGES[line], ScreenManager.halfWidth, top() + line * LINE, 2);
        }
        super.render(g);
    }

    public final void onMessage(int id, Object data) {
        // Saves the index into LANGUAGES, 0 for the first.
        SettingStore.putInt("indLanguage", selected);
        ScreenManager.loginScreen.show();
    }
}
