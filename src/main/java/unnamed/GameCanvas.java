/*
 * Keeps one full-screen canvas that hands painting, key and pointer events to the GameScreen
 * stored in screen, and runs that screen's update loop when started as a thread. Pointer
 * coordinates are divided by pointerScale before they are passed on. The constructor sets both
 * pointerScale and ScaledGraphics.scale to 1, so touch input and drawing use the same units. The
 * loop runs while the static running flag is true, and clears sets that flag to false. screen must
 * be assigned before the first event or tick.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {

    public static GameCanvas getInstance(){
        // The object is created on the first call, and later calls return the same one until
        // clears sets instance to null. Calling the public constructor directly does not set
        // instance.
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    public GameCanvas() {
        setFullScreenMode(true);
        pointerScale = 1;
        ScaledGraphics.scale = 1;
    }

    protected final void paint(Graphics graphics) {
        screen.paint(graphics);
    }

    protected final void keyPressed(int keyCode) {
        screen.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        screen.keyReleased(keyCode);
    }

    protected final void pointerDragged(int x, int y) {
        // Integer division truncates toward zero: with pointerScale 2, a press at (101, 51)
        // arrives as (50, 25).
        x /= pointerScale;
        y /= pointerScale;
        screen.pointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        x /= pointerScale;
        y /= pointerScale;
        screen.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= pointerScale;
        y /= pointerScale;
        screen.pointerReleased(x, y);
    }

    public final int getScreenHeight() {
        // The real canvas size is reported only at scale 1; any other pointerScale returns 0.
        if (pointerScale == 1) {
            return getHeight();
        }
        return 0;
    }

    public final int getScreenWidth() {
        if (pointerScale == 1) {
            return getWidth();
        }
        return 0;
    }

    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {}

        running = true;
        // Game loop: tick, then sleep for the rest of the frame time
        while (running) {
            try {
                long timeBeforeGameTick = System.currentTimeMillis();
                screen.update();
                long deltaTime = System.currentTimeMillis() - timeBeforeGameTick;
                try {
                    // If frameDelay were 50 and the tick took 12 ms, the thread sleeps 38 ms. A
                    // tick of 60 ms still sleeps 1 ms, which yields to other threads.
                    Thread.sleep(deltaTime < GameConfig.frameDelay ? GameConfig.frameDelay - deltaTime : 1L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                // The loop keeps running after a tick throws, but waits a second first so a
                // repeating failure does not spin the loop.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    private int pointerScale = 1;
    public GameScreen screen;

    public static GameCanvas instance;
    /**
     * Setting this to false ends run after the current iteration finishes.
     */
    public static boolean running;

    static{
        Static.regClass(28);
        cinitclone();
    }

    public static void _cinitclone(){
    }

    public static void cinitclone(){
        NHQuyet.regClass(30);
        _cinitclone();
    }

    public static void _clears(){
        instance = null;
        running = false;
    }

    public static void clears(){
        instance = null;
        running = false;
    }
}
