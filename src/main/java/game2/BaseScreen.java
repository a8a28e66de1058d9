package game2;

import game2.main.GameCanvas;

/**
 * A screen of the canvas: the shown one gets update, updateFrame and tick each frame and paints
 * itself; its soft-key buttons fire their handler on the soft keys or a tap.
 */
public class BaseScreen {
    static {
        Static.regClass(19);
        cinitclone();
    }

    public static BaseScreen current;
    public Button leftButton;
    public Button rightButton;
    public Button extraButton;

    public void update() {
        // One input acts per frame: the left soft key wins over the right, and keys win over a
        // tap.
        if (GameCanvas.keysDown[12] && leftButton != null) {
            leftButton.press();
        } else if (GameCanvas.keysDown[13]) {
            // The right soft key falls back to the extra button when the right one is missing or
            // has an empty label.
            Button right = rightButton != null && rightButton.label.length() > 0 ? rightButton : extraButton;
            if (right != null) {
                right.press();
            }
        } else if (GameCanvas.pointerReleased) {
            // Only the first button under the tap fires. Buttons with empty labels are never hit
            // or painted.
            for (int i = 0; i < 3; i++) {
                Button b = button(i);
                if (b != null && b.label.length() > 0 && GameCanvas.pointerInside(b.x, b.y, Button.WIDTH, Button.HEIGHT)) {
                    b.press();
                    break;
                }
            }
        }
    }

    public void updateFrame() {
    }

    public void tick() {
    }

    /** Makes this the shown screen. */
    public void refresh() {
        current = this;
    }

    public void show() {
        refresh();
    }

    public void paint(ScaledGraphics g) {
        for (int i = 0; i < 3; i++) {
            Button b = button(i);
            if (b != null && b.label.length() > 0) {
                Panel.drawPanel(b.x, b.y, Button.WIDTH, Button.HEIGHT, g);
                Mission.textFont.drawString(g, b.label, b.x + Button.WIDTH / 2, b.y + 4, 2);
            }
        }
    }

    /** The soft-key buttons, placed at the bottom corners and centre unless given a place. */
    private Button button(int i) {
        Button b = i == 0 ? leftButton : i == 1 ? rightButton : extraButton;
        // A place of 0,0 counts as unplaced, so a button meant for 0,0 is moved. On a 240-wide
        // screen: right x 158, extra x 80, y height - 24.
        if (b != null && b.x == 0 && b.y == 0) {
            b.x = i == 0 ? 2 : i == 1 ? GameCanvas.screenWidth - Button.WIDTH - 2 : (GameCanvas.screenWidth - Button.WIDTH) / 2;
            b.y = GameCanvas.screenHeight - Button.HEIGHT - 2;
        }
        return b;
    }

    public static void cinitclone() {
        current = null;
    }

    public static void clears() {
        current = null;
    }
}
