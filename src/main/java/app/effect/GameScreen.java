/*
 * Buffers input from the event thread and hands it to the hub once per frame: keyPressed and the
 * pointer methods record presses under the keysPending lock, and update copies them into the
 * GameCanvas key and pointer fields and clears the buffer. The dialog then gets the frame before
 * the current screen, and a repaint is forced. paint draws the background, then the current
 * screen, then the dialog last, so the dialog lies over the screen. The pending fields are shared
 * between threads and are only touched inside synchronized (keysPending).
 */
package app.effect;

import javax.microedition.lcdui.Graphics;

import app.effect.main.GameCanvas;

/**
 * The canvas's screen driver: each frame it hands the keys and taps that arrived into the hub,
 * runs the shown screen, and repaints.
 */
public final class GameScreen {
    private final app.effect.GameCanvas canvas;
    /**
     * Presses seen since the last update, by the index keyIndex gives (0 to 13); a key pressed and
     * released between two frames still counts once.
     */
    private final boolean[] keysPending = new boolean[14];
    private boolean pressPending;
    private boolean releasePending;
    private int pendingX;
    private int pendingY;

    public GameScreen(app.effect.GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void paint(Graphics g) {
        ScaledGraphics sg = new ScaledGraphics(g);
        sg.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.paintBackground(sg);
        BaseScreen screen = BaseScreen.current;
        if (screen != null) {
            screen.render(sg);
        }
        sg.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.dialog.render(sg);
    }

    public final void update() {
        // Copying and clearing under the lock the input methods use means a press lands either in
        // this frame or in the next one and is never lost.
        synchronized (keysPending) {
            for (int i = 0; i < keysPending.length; i++) {
                GameCanvas.keysDown[i] = keysPending[i];
                keysPending[i] = false;
            }
            GameCanvas.pointerPressed = pressPending;
            GameCanvas.pointerReleased = releasePending;
            // Coordinates are only published on a press or release; a drag alone moves pendingX
            // and pendingY but leaves the hub's pointer position as it was.
            if (pressPending || releasePending) {
                GameCanvas.pointerX = pendingX;
                GameCanvas.pointerY = pendingY;
            }
            pressPending = releasePending = false;
        }
        BaseScreen screen = BaseScreen.current;
        // When the dialog's update returns true the screen gets no input this frame; keys and
        // pointer are cleared either way, and tick still runs.
        if (!GameCanvas.dialog.update() && screen != null) {
            screen.update();
        }
        GameCanvas.clearKeys();
        GameCanvas.clearPointer();
        if (screen != null) {
            screen.tick();
        }
        SpeechBubble.update();
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /** Index in the hub's key array of a key code, or -1. */
    static int keyIndex(int key) {
        // Digits map to their own value, so '5' gives 5; -1 to -4 share indexes 2, 8, 4 and 6 with
        // the digits and -5 shares 5, so -2 and '8' set the same entry, while -6 and -7 take 12
        // and 13.
        if (key >= '0' && key <= '9') {
            return key - '0';
        }
        switch (key) {
            case '*':
                return 10;
            case '#':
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

    public final void keyPressed(int key) {
        int index = keyIndex(key);
        if (index >= 0) {
            synchronized (keysPending) {
                keysPending[index] = true;
            }
        }
    }

    /**
     * Releases are ignored: a key counts only for the frame after it was pressed.
     */
    public final void keyReleased(int key) {
    }

    public final void pointerPressed(int x, int y) {
        synchronized (keysPending) {
            pressPending = true;
            pendingX = x;
            pendingY = y;
        }
    }

    public final void pointerReleased(int x, int y) {
        synchronized (keysPending) {
            releasePending = true;
            pendingX = x;
            pendingY = y;
        }
    }

    /**
     * Only the position is kept; the hub sees it with the next press or release.
     */
    public final void pointerDragged(int x, int y) {
        synchronized (keysPending) {
            pendingX = x;
            pendingY = y;
        }
    }
}
