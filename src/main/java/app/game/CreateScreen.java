package app.game;

import app.game.main.ScreenManager;

/**
 * Character creation, reached from an empty slot: the stand-in server makes no characters, so it
 * says so; back returns to the character select.
 */
public final class CreateScreen extends Screen implements CommandListener {
    /**
     * One instance, made on first use; unlike Dialog's, its getter is not synchronized.
     */
    private static CreateScreen instance;

    public static CreateScreen getInstance() {
        if (instance == null) {
            instance = new CreateScreen();
        }
        return instance;
    }

    private CreateScreen() {
        // The only command, id 1; onMessage does not look at id or data.
        rightCommand = new Command(Texts.back, this, 1, null);
    }

    public final void render(ScaledGraphics g) {
        ScreenManager.paintBackground(g);
        Mission.boldFont.drawString(g, "T\u1ea1o nh\u00e2n v\u1eadt", ScreenManager.halfWidth, ScreenManager.halfHeight - 40, 2);
        Mission.smallFont.drawString(g, "M\u00e1y ch\u1ee7 kh\u00f4ng t\u1ea1o nh\u00e2n v\u1eadt m\u1edbi", ScreenManager.halfWidth, ScreenManager.halfHeight, 2);
        super.render(g);
    }

    public final void onMessage(int id, Object data) {
        // Every command leads back to the character select.
        MapSelectScreen.getInstance().onEnter();
    }
}
