package app.game2;

import app.game2.main.ScreenRouter;

/**
 * A full screen with up to three soft-key buttons: the left soft key, fire and the right soft key
 * (or a tap on a button) fire their events.
 */
public class BaseScreen {
    /** The ticker's line at the bottom of the screen, under the buttons. */
    private static final int TICKER_HEIGHT = 23;

    public MenuButton leftButton;
    public MenuButton centerButton;
    public MenuButton rightButton;

    public void show() {
        onShow();
    }

    /** Becomes the shown screen. */
    public void onShow() {
        ScreenRouter.show(this);
    }

    public void handleInput() {
        MenuButton[] buttons = {leftButton, centerButton, rightButton};
        // 12 is the left soft key, 5 is fire, and 13 is the right soft key.
        int[] keys = {12, 5, 13};
        for (int i = 0; i < 3; i++) {
            MenuButton b = buttons[i];
            // The tap area is the same rectangle that render draws.
            if (b != null && (ScreenRouter.keyDown[keys[i]] || ScreenRouter.pointerReleased
                    && ScreenRouter.hitRect(centerX(b, i) - MenuButton.WIDTH / 2, centerY(b) - MenuButton.HEIGHT / 2, MenuButton.WIDTH, MenuButton.HEIGHT))) {
                b.fire();
                // At most one button fires per frame, checked left, then centre, then right.
                return;
            }
        }
    }

    public void tick() {
    }

    public void render(ScaledGraphics g) {
        MenuButton[] buttons = {leftButton, centerButton, rightButton};
        for (int i = 0; i < 3; i++) {
            MenuButton b = buttons[i];
            // An empty label hides the button, but its key still fires it.
            if (b != null && b.label.length() > 0) {
                int x = centerX(b, i) - MenuButton.WIDTH / 2;
                int y = centerY(b) - MenuButton.HEIGHT / 2;
                Drawer.drawNormal(x, y, MenuButton.WIDTH, MenuButton.HEIGHT, g);
                Drawer.drawBorder(x, y, MenuButton.WIDTH, MenuButton.HEIGHT, g);
                Mission.textFont.drawText(g, b.label, x + MenuButton.WIDTH / 2, y + 4, 2);
            }
        }
    }

    private static int centerX(MenuButton b, int place) {
        // A button at (0, 0) counts as unplaced and gets the default spot.
        if (b.x != 0 || b.y != 0) {
            return b.x;
        }
        // Left and right buttons sit 4 in from the edges, and the centre button is centred.
        return place == 0 ? MenuButton.WIDTH / 2 + 4 : place == 1 ? ScreenRouter.screenWidth / 2 : ScreenRouter.screenWidth - MenuButton.WIDTH / 2 - 4;
    }

    private static int centerY(MenuButton b) {
        // Default buttons sit 4 above the ticker line.
        return b.x != 0 || b.y != 0 ? b.y : ScreenRouter.screenHeight - TICKER_HEIGHT - MenuButton.HEIGHT / 2 - 4;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
