/*
 * Input callbacks only record keys and pointer state under a lock; once per frame, update copies
 * that state into the GameCanvas statics, runs the dialog, the current screen, the chat and the
 * effects, then repaints and waits for that paint. Paint stacks the background, the screen, the
 * chat, any wait panel, and an open Dialog on top.
 */
package game2;

import javax.microedition.lcdui.Graphics;

import game2.main.GameCanvas;

/**
 * The canvas's screen driver: each frame it hands the keys and taps that came into the hub, runs
 * the shown screen, the ticker and the effects, and repaints.
 */
public final class GameScreen {
    private final game2.GameCanvas canvas;
    /**
     * Key flags by hub index, set by keyPressed and taken by update; the array is also the lock
     * that guards the pointer fields below.
     */
    private final boolean[] pending = new boolean[14];
    private boolean pressed;
    private boolean released;
    private int lastX;
    private int lastY;

    public GameScreen(game2.GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void paint(Graphics g) {
        ScaledGraphics sg = new ScaledGraphics(g);
        sg.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BaseScreen screen = BaseScreen.current;
        GameCanvas.paintBackground(sg);
        if (screen instanceof StartupScreen) {
            Mission.titleFont.drawString(sg, "game2", GameCanvas.centerX, GameCanvas.panelY - 10, 2);
        } else if (screen != null) {
            screen.paint(sg);
        }
        // The clip is reset to the full screen so a clip left by the screen's paint cannot cut off
        // the chat or the wait panel.
        sg.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ChatHistory.draw(sg);
        sg.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (GameCanvas.waitText != null) {
            Panel.drawPanel(20, GameCanvas.panelY - 16, GameCanvas.screenWidth - 40, 32, sg);
            Mission.textFont.drawString(sg, GameCanvas.waitText, GameCanvas.centerX, GameCanvas.panelY - 7, 2);
        }
        if (GameCanvas.dialog instanceof Dialog) {
            ((Dialog) GameCanvas.dialog).paint(sg);
        }
    }

    public final void update() {
        // Copying and clearing under one lock means each press or tap is seen in exactly one
        // frame, even when it arrived between frames; a press and a release within one frame both
        // show up together.
        synchronized (pending) {
            for (int i = 0; i < pending.length; i++) {
                GameCanvas.keysDown[i] = pending[i];
                pending[i] = false;
            }
            GameCanvas.pointerPressed = pressed;
            GameCanvas.pointerReleased = released;
            GameCanvas.pointerX = lastX;
            GameCanvas.pointerY = lastY;
            pressed = released = false;
        }
        GameCanvas.frameCount++;
        BaseScreen screen = BaseScreen.current;
        // An open dialog takes the frame's input, so the screen's update is skipped while its
        // updateFrame and tick still run.
        boolean dialogOpen = GameCanvas.dialog instanceof Dialog && ((Dialog) GameCanvas.dialog).update();
        if (screen != null) {
            if (!dialogOpen) {
                screen.update();
            }
            screen.updateFrame();
            screen.tick();
        }
        GameCanvas.clearPressed();
        GameCanvas.clearReleased();
        ChatHistory.update();
        EffectBase.updateAll();
        // On every 200th frame, for example frames 200 and 400, the cached effect images and
        // tables are purged.
        if (GameCanvas.frameCount % 200 == 0) {
            AutoEffect.purgeData();
            AutoEffect.purgeTables();
        }
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /** Key codes -1 .. -7 (up, down, left, right, fire, left and right soft keys) by hub index. */
    private static final int[] NAVIGATION = {2, 8, 4, 6, 5, 12, 13};

    /** The hub's key index of a key code: digits 0-9, '*' 10, '#' 11, navigation; else -1. */
    static int keyIndex(int key) {
        if (key >= '0' && key <= '9') {
            return key - '0';
        }
        if (key == '*' || key == '#') {
            return key == '*' ? 10 : 11;
        }
        // For example, key -5 maps to NAVIGATION[4] = 5, the fire index; -8 or any other code
        // gives -1, which keyPressed ignores.
        return key <= -1 && key >= -7 ? NAVIGATION[-key - 1] : -1;
    }

    public final void keyPressed(int key) {
        int index = keyIndex(key);
        if (index >= 0) {
            synchronized (pending) {
                pending[index] = true;
            }
        }
    }

    public final void keyReleased(int key) {
    }

    public final void pointerPressed(int x, int y) {
        synchronized (pending) {
            pressed = true;
            lastX = x;
            lastY = y;
        }
    }

    public final void pointerReleased(int x, int y) {
        synchronized (pending) {
            released = true;
            lastX = x;
            lastY = y;
        }
    }

    public final void pointerDragged(int x, int y) {
        synchronized (pending) {
            lastX = x;
            lastY = y;
        }
    }
}
