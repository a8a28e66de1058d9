/*
 * Hosts the single game canvas: paint, key and pointer callbacks are forwarded to gameScreen, and
 * run() calls gameScreen.update() at a fixed frame pace until the static running flag is cleared.
 * gameScreen must be assigned before the canvas is shown or run starts, since every callback
 * dereferences it. The constructor fixes pixelScale at 1 and copies it into ScaledGraphics.scale,
 * so drawing and pointer input use the same factor.
 */
package app.effect;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable
{
	static {
		Static.regClass(28);
		cinitclone();
	}

    public static GameCanvas instance;
    public GameScreen gameScreen;
    private int pixelScale;
    public static boolean running;

    public static GameCanvas getInstance()
    {
        // After clears() sets instance to null, the next call builds a fresh canvas.
        if(instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    public GameCanvas()
    {
        pixelScale = 1;
        setFullScreenMode(true);
        ScaledGraphics.scale = pixelScale = 1;
    }

    protected final void paint(Graphics g)
    {
        gameScreen.paint(g);
    }

    protected final void keyPressed(int key)
    {
        gameScreen.keyPressed(key);
    }

    protected final void keyReleased(int key)
    {
        gameScreen.keyReleased(key);
    }

    protected final void pointerDragged(int x, int y)
    {
        gameScreen.pointerDragged(x / pixelScale, y / pixelScale);
    }

    protected final void pointerPressed(int x, int y)
    {
        gameScreen.pointerPressed(x / pixelScale, y / pixelScale);
    }

    protected final void pointerReleased(int x, int y)
    {
        gameScreen.pointerReleased(x / pixelScale, y / pixelScale);
    }

    public final int getScreenHeight()
    {
        // Any scale other than 1 reports 0 rather than a scaled size.
        if(pixelScale == 1)
            return getHeight();
        else
            return 0;
    }

    public final int getScreenWidth()
    {
        if(pixelScale == 1)
            return getWidth();
        else
            return 0;
    }

    public final void run()
    {
        try
        {
            Thread.sleep(10L);
        }
        catch(InterruptedException ignored) { }
        // The flag is re-checked each frame, so clears() stops the loop after the current frame.
        for(running = true; running;)
            try
            {
                long start = System.currentTimeMillis();
                gameScreen.update();
                start = System.currentTimeMillis() - start;
                try
                {
                    // Sleeps for the rest of the frame budget: with frameDelay 50, a 20 ms update
                    // sleeps 30 ms, while an update of 50 ms or more still sleeps 1 ms.
                    if(start < Session.frameDelay)
                        start = Session.frameDelay - start;
                    else
                        start = 1L;
                    Thread.sleep(start);
                }
                catch(InterruptedException ignored) { }
            }
            catch(Exception e)
            {
                // An exception from update does not end the loop; it pauses one second, prints the
                // trace and starts the next frame.
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interrupted)
                {
                    interrupted.printStackTrace();
                }
                e.printStackTrace();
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
