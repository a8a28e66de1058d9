package app.game2;

import javax.microedition.lcdui.Graphics;

import app.game2.main.ScreenRouter;

/**
 * The canvas's scene: keys and pointer into the hub's input of the frame, then each frame the
 * shown screen (or the open dialog) takes its input, ticks and is drawn, with the ticker and the
 * dialog over it.
 */
public final class GameScene {
    private final GameCanvas canvas;
    /** Input that came since the last frame: keys, then pointer press and release. */
    private final boolean[] pressed = new boolean[14];
    private boolean touched;
    private boolean lifted;

    public GameScene(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /** The hub's key number of a key code, or -1. */
    private static int keyOf(int code) {
        if (code >= '0' && code <= '9') {
            return code - '0';
        }
        switch (code) {
            case -1: return 2;
            case -2: return 8;
            case -3: return 4;
            case -4: return 6;
            case -5: return 5;
            case -6: return 12;
            case -7: return 13;
            case '*': return 10;
            case '#': return 11;
            default: return -1;
        }
    }

    public final synchronized void keyPressed(int code) {
        int key = keyOf(code);
        if (key >= 0) {
            pressed[key] = true;
        }
    }

    public final void keyReleased(int code) {
    }

    public final synchronized void pointerPressed(int x, int y) {
        ScreenRouter.pointerX = x;
        ScreenRouter.pointerY = y;
        touched = true;
    }

    public final void pointerDragged(int x, int y) {
        ScreenRouter.pointerX = x;
        ScreenRouter.pointerY = y;
    }

    public final synchronized void pointerReleased(int x, int y) {
        ScreenRouter.pointerX = x;
        ScreenRouter.pointerY = y;
        lifted = true;
    }

    /** The input that came since the last frame becomes this frame's. */
    private synchronized void takeInput() {
        for (int i = 0; i < pressed.length; i++) {
            ScreenRouter.keyDown[i] = pressed[i];
            pressed[i] = false;
        }
        ScreenRouter.pointerPressed = touched;
        ScreenRouter.pointerReleased = lifted;
        touched = lifted = false;
    }

    public final void update() {
        ScreenRouter.frameCount++;
        takeInput();
        BaseScreen screen = ScreenRouter.current;
        Dialog dialog = (Dialog) ScreenRouter.activeDialog;
        if (dialog.isOpen()) {
            dialog.handleInput();
        } else if (screen != null) {
            screen.handleInput();
        }
        if (screen instanceof StartupScreen) {
            ((StartupScreen) screen).openStartScreen();
        } else if (screen != null) {
            screen.tick();
        }
        MessageNotifier.update();
        ScreenRouter.clearInput();
        canvas.repaint();
        canvas.serviceRepaints();
    }

    public final void paint(Graphics graphics) {
        ScaledGraphics g = new ScaledGraphics(graphics);
        g.setClip(0, 0, ScreenRouter.screenWidth, ScreenRouter.screenHeight);
        ScreenRouter.drawBackground(g);
        BaseScreen screen = ScreenRouter.current;
        if (screen instanceof StartupScreen) {
            Mission.titleFont.drawText(g, "Đang tải...", ScreenRouter.textCenterX, ScreenRouter.screenHeight / 2, 2);
        } else if (screen != null) {
            screen.render(g);
        }
        MessageNotifier.draw(g);
        g.setClip(0, 0, ScreenRouter.screenWidth, ScreenRouter.screenHeight);
        if (ScreenRouter.waitText != null) {
            Mission.textFont.drawText(g, ScreenRouter.waitText, ScreenRouter.textCenterX, ScreenRouter.screenHeight / 2 + 60, 2);
        }
        ((Dialog) ScreenRouter.activeDialog).render(g);
    }
}
