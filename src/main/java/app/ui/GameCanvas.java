/*
 * Full-screen MIDP canvas kept as a lazily built singleton that forwards painting, key and pointer
 * events to its current GameScene, and drives that scene's tick from a Runnable loop. Pointer
 * coordinates are divided by the scale that the constructor also copies into ScaledGraphics.scale,
 * so input maps back into the same logical units that drawing multiplies out. The scene field must
 * be set before the canvas is shown or run, since every callback dereferences it. The clear
 * methods stop the loop by resetting running and drop the singleton.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {

    public static GameCanvas instance;
    public static boolean running;
    public GameScene scene;
    private int scale = 1;

    static {
        Static.regClass(28);
        cinitclone();
    }

    public GameCanvas() {
        super.setFullScreenMode(true);
        this.scale = 1;
        // Sharing one factor keeps drawing and pointer mapping consistent; with a scale of 1 both
        // are identity.
        ScaledGraphics.scale = this.scale;
    }

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    protected final void paint(Graphics g) {
        this.scene.paint(g);
    }

    protected final void keyPressed(int key) {
        this.scene.keyPressed(key);
    }

    protected final void keyReleased(int key) {
        this.scene.keyReleased(key);
    }

    protected final void pointerDragged(int x, int y) {
        this.scene.pointerDragged(x / this.scale, y / this.scale);
    }

    protected final void pointerPressed(int x, int y) {
        this.scene.pointerPressed(x / this.scale, y / this.scale);
    }

    protected final void pointerReleased(int x, int y) {
        this.scene.pointerReleased(x / this.scale, y / this.scale);
    }

    public final int getScreenHeight() {
        if (this.scale == 1) {
            return super.getHeight();
        }
        return 0;
    }

    public final int getScreenWidth() {
        if (this.scale == 1) {
            return super.getWidth();
        }
        return 0;
    }

    public final void run() {
        try {
            // The loop flag is only set true after this short pause, so a clears call made during
            // the pause is overridden.
            Thread.sleep(10L);
        } catch (InterruptedException e) {
        }
        running = true;
        while (running) {
            try {
                long start = System.currentTimeMillis();
                this.scene.tick();
                long delta = System.currentTimeMillis() - start;
                try {
                    // Pads each frame out to BotConfig.frameDelay but never sleeps less than 1 ms:
                    // with a delay of 50, a 20 ms tick sleeps 30 ms and a 60 ms tick sleeps 1 ms.
                    Thread.sleep(delta < BotConfig.frameDelay ? BotConfig.frameDelay - delta : 1L);
                } catch (InterruptedException ignored) {
                }
            } catch (Exception e) {
                // A failing tick does not end the loop; it waits one second, prints the trace and
                // tries again while running stays true.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException sleepError) {
                    sleepError.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(30);
        _cinitclone();
    }

    public static void _clears() {
        instance = null;
        running = false;
    }

    public static void clears() {
        instance = null;
        running = false;
    }
}
