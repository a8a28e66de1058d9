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

    /** The hub's key number of a key code, or -1. */
    private static int keyIndex(int keyCode) {
        if (keyCode >= 48 && keyCode <= 57) {
            return keyCode - 48;
        }
        switch (keyCode) {
            case 42:
                return 10;
            case 35:
                return 11;
            case -1:
                return 2;
            case -2:
                return 8;
            case -3:
                return 4;
            case -4:
                return 6;
            case -5:
                return 5;
            case -6:
                return 12;
            case -7:
                return 13;
            default:
                return -1;
        }
    }

    public void keyPressed(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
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
        ScreenManager.isPointerReleased = true;
    }

    public void update() {
        ScreenManager.tick++;
        Screen screen = ScreenManager.currentScreen;
        if (screen != null) {
            if (!Dialog.getInstance().update()) {
                screen.update();
            }
            screen.tick();
        }
        ScreenManager.clearKeyPressed();
        ScreenManager.isPointerDown = false;
        ScreenManager.isPointerReleased = false;
        MessageBanner.update();
        ObjectList effects = EffectBase.effects;
        for (int i = effects.size() - 1; i >= 0; i--) {
            if (i < effects.size()) {
                ((EffectBase) effects.elementAt(i)).update();
            }
        }
        canvas.repaint();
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
        g.setClip(0, 0, ScreenManager.screenWidth, ScreenManager.screenHeight);
        MessageBanner.draw(scaled);
        g.setClip(0, 0, ScreenManager.screenWidth, ScreenManager.screenHeight);
        Dialog.getInstance().render(scaled);
    }
}
