package app.game;

import javax.microedition.lcdui.Graphics;

import app.game.main.ScreenManager;

/**
 * The canvas's screen driver: keys and pointer into the hub, each frame the current screen's
 * update and tick, the ticker and the effects, then a repaint that draws the screen, the ticker,
 * the info lines and the dialog.
 */
public class GameRenderer {
    private final GameCanvas canvas;
    private final ScaledGraphics scaled = new ScaledGraphics();

    public GameRenderer(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /** The device's key codes -1 to -7 (up, down, left, right, fire, left and right soft keys) as the hub's key numbers. */
    private static final int[] ARROWS = {2, 8, 4, 6, 5, 12, 13};

    /** The hub's key number of a key code: digits 0-9, '*' 10, '#' 11, the arrows and soft keys; -1 for others. */
    private static int keyIndex(int keyCode) {
        // Digits keep their own numbers, so key 5 is also fire, 2 up and 8 down.
        if (keyCode >= '0' && keyCode <= '9') {
            return keyCode - '0';
        }
        if (keyCode == '*' || keyCode == '#') {
            return keyCode == '*' ? 10 : 11;
        }
        // Example: -5 (fire) gives ARROWS[4] = 5; codes -8 and below give -1.
        return keyCode <= -1 && keyCode >= -ARROWS.length ? ARROWS[-keyCode - 1] : -1;
    }

    public void keyPressed(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            // keyPressed lasts one frame, until update clears it; keyHold lasts until the key is
            // released.
            ScreenManager.keyPressed[key] = true;
            ScreenManager.keyHold[key] = true;
        }
    }

    public void keyReleased(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            ScreenManager.keyHold[key] = false;
        }
    }

    public void pointerPressed(int x, int y) {
        ScreenManager.pointerX = x;
        ScreenManager.pointerY = y;
        ScreenManager.isPointerDown = true;
    }

    public void pointerDragged(int x, int y) {
        ScreenManager.pointerX = x;
        ScreenManager.pointerY = y;
    }

    public void pointerReleased(int x, int y) {
        ScreenManager.pointerX = x;
        ScreenManager.pointerY = y;
        // A release is seen for one frame, then update resets it.
        ScreenManager.isPointerReleased = true;
    }

    public void update() {
        ScreenManager.tick++;
        Screen screen = ScreenManager.currentScreen;
        if (screen != null) {
            // An open dialog takes the frame's input, but the screen still ticks.
            if (!Dialog.getInstance().update()) {
                screen.update();
            }
            screen.tick();
        }
        // Cleared after the screen has read them, so a press between frames is seen once.
        ScreenManager.clearKeyPressed();
        ScreenManager.isPointerDown = false;
        ScreenManager.isPointerReleased = false;
        MessageBanner.update();
        ObjectList effects = EffectBase.effects;
        // Runs from the end so an effect that removes itself does not skip the next; the size
        // check covers several removed at once.
        for (int i = effects.size() - 1; i >= 0; i--) {
            if (i < effects.size()) {
                ((EffectBase) effects.elementAt(i)).update();
            }
        }
        canvas.repaint();
        // Waits for the paint to finish before the next frame.
        canvas.serviceRepaints();
    }

    public void paint(Graphics g) {
        scaled.graphics = g;
        g.setClip(0, 0, ScreenManager.screenWidth, ScreenManager.screenHeight);
        Screen screen = ScreenManager.currentScreen;
        if (screen != null) {
            screen.render(scaled);
        } else {
            ScreenManager.paintBackground(scaled);
        }
        // The clip is reset before each layer, so a layer that narrowed it does not cut off the
        // next.
        g.setClip(0, 0, ScreenManager.screenWidth, ScreenManager.screenHeight);
        MessageBanner.draw(scaled);
        g.setClip(0, 0, ScreenManager.screenWidth, ScreenManager.screenHeight);
        Dialog.getInstance().render(scaled);
    }
}
