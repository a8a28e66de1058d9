/*
 * Full-screen canvas that passes every paint, key and pointer event to the current gameView and,
 * when run on a thread, drives its update loop. Before pointer coordinates are passed on, they are
 * divided by pixelScale. The constructor keeps pixelScale and ScaledGraphics.scale equal, so touch
 * input and drawing use the same logical units. Other screens return to the single shared instance
 * with setCurrent, and getInstance creates that instance lazily. gameView must be assigned before
 * the first event or frame arrives.
 */
package app.game2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable
{

    /**
     * Only getInstance sets this. _clears and clears set it back to null, so the next getInstance
     * call builds a new canvas.
     */
    public static GameCanvas instance;

    public GameScene gameView;

    /**
     * Divisor for pointer coordinates. The constructor fixes it at 1, so touch positions currently
     * pass through unchanged.
     */
    private int pixelScale = 1;

    /**
     * Loop flag for run. It is set true when the loop starts. Once it is false, as after clears,
     * the loop returns on its next pass.
     */
    public static boolean running;

    static
    {
        Static.regClass(28);
        cinitclone();
    }

    public GameCanvas()
    {
        super();
        setFullScreenMode(true);
        pixelScale = 1;
        // Matches the drawing scale in ScaledGraphics to the pointer divisor, so drawn and touched
        // positions line up.
        ScaledGraphics.scale = 1;
    }

    public static GameCanvas getInstance()
    {
        if(instance == null)
            instance = new GameCanvas();
        return instance;
    }

    protected final void paint(Graphics graphics)
    {
        gameView.paint(graphics);
    }

    protected final void keyPressed(int keyCode)
    {
        gameView.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode)
    {
        gameView.keyReleased(keyCode);
    }

    protected final void pointerDragged(int x, int y)
    {
        // Integer division truncates. With a scale of 2, a touch at (101, 45) reaches the scene as
        // (50, 22).
        x /= pixelScale;
        y /= pixelScale;
        gameView.pointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y)
    {
        x /= pixelScale;
        y /= pixelScale;
        gameView.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y)
    {
        x /= pixelScale;
        y /= pixelScale;
        gameView.pointerReleased(x, y);
    }

    public final int getScreenHeight()
    {
        // Reports 0 for any scale other than 1, so callers get the real canvas height only at
        // scale 1.
        return pixelScale != 1 ? 0 : super.getHeight();
    }


    public final int getScreenWidth()
    {
        return pixelScale != 1 ? 0 : super.getWidth();
    }


    public final void run()
    {
        try
        {
            // Short pause before the loop starts. An interrupt only cuts it short.
            Thread.sleep(10L);
        }
        catch(InterruptedException ignored) { }
        running = true;
        do
            if (running)
            {
                try
                {
                    long time = System.currentTimeMillis();
                    gameView.update();
                    time = System.currentTimeMillis() - time;
                    try{
                        // Frame pacing subtracts the update time from FrameTiming.frameDelay. With
                        // a 50 ms delay and a 12 ms update, the thread sleeps 38 ms. An update
                        // that takes the whole delay or longer still sleeps 1 ms.
                        Thread.sleep(time < FrameTiming.frameDelay ? FrameTiming.frameDelay - time : 1L);
                    }catch(InterruptedException ignored){}
                }catch(Exception ex){
                    try{
                        // An exception from update is printed after a one-second pause, and the
                        // loop then continues, so one failed frame does not end the thread.
                        Thread.sleep(1000L);
                    }catch(InterruptedException e1){
                        e1.printStackTrace();
                    }
                    ex.printStackTrace();
                }
            } else
                return;
                while(true);
    }

    public static void _cinitclone()
    {
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(30);
        _cinitclone();
    }

    public static void _clears()
    {
        instance = null;
        running = false;
    }

    public static void clears()
    {
        instance = null;
        running = false;
    }
}
