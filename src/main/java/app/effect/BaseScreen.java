package app.effect;

import app.effect.main.GameCanvas;

/**
 * A screen: its three soft-key buttons, the keys and taps that press them, and the one screen
 * that is shown.
 */
public class BaseScreen {
    static {
        Static.regClass(19);
        cinitclone();
    }

    public static BaseScreen current;

    public Button leftButton;
    public Button centerButton;
    public Button rightButton;

    public static void cinitclone() {
        current = null;
    }

    public static void clears() {
        current = null;
    }

    /** Makes this the shown screen; the one shown before is told that it was left. */
    public void show() {
        BaseScreen previous = current;
        if (previous == this) {
            return;
        }
        current = this;
        if (previous != null) {
            previous.onLeave();
        }
    }

    public void update() {
        Button pressed = null;
        if (GameCanvas.keysDown[12]) {
            pressed = leftButton;
        } else if (GameCanvas.keysDown[5]) {
            pressed = centerButton;
        } else if (GameCanvas.keysDown[13]) {
            pressed = rightButton;
        } else if (GameCanvas.pointerReleased) {
            for (int i = 0; i < 3; i++) {
                Button button = buttonAt(i);
                if (button != null && GameCanvas.pointerInside(buttonX(i) - 40, buttonY(i) - 2, 80, 20)) {
                    pressed = button;
                }
            }
        }
        if (pressed != null) {
            pressed.press();
        }
    }

    public void tick() {
    }

    public void onLeave() {
    }

    public void render(ScaledGraphics g) {
        for (int i = 0; i < 3; i++) {
            Button button = buttonAt(i);
            if (button != null && button.label.length() > 0) {
                FontRenderer.titleRenderer.drawText(g, button.label, buttonX(i), buttonY(i), button.x != 0 || button.y != 0 ? 2 : i == 0 ? 0 : i == 1 ? 2 : 1);
            }
        }
    }

    private Button buttonAt(int i) {
        return i == 0 ? leftButton : i == 1 ? centerButton : rightButton;
    }

    private int buttonX(int i) {
        Button button = buttonAt(i);
        if (button.x != 0 || button.y != 0) {
            return button.x;
        }
        return i == 0 ? 4 : i == 1 ? GameCanvas.screenWidth / 2 : GameCanvas.screenWidth - 4;
    }

    private int buttonY(int i) {
        Button button = buttonAt(i);
        if (button.x != 0 || button.y != 0) {
            return button.y;
        }
        return GameCanvas.screenHeight - 18;
    }
}
