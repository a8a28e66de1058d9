/*
 * Hosts the game on a full-screen MIDP canvas and is reached through the lazily created singleton
 * from getInstance. Paint and key events go straight to the GameRenderer in game, and pointer
 * events go there after their coordinates are divided by scale. run is the game loop: it sets the
 * static running flag and calls game.update once per frame until that flag is cleared. game must
 * be assigned before the canvas is shown or started, because every callback and the loop use it
 * directly.
 */
package app.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main game canvas that handles rendering, input, and the game loop
 */
public final class GameCanvas extends Canvas implements Runnable {
   /**
    * Created on the first getInstance call and set back to null by clears; code elsewhere reads it
    * directly.
    */
   public static GameCanvas instance;
   public GameRenderer game;
   /**
    * Always 1 here, so the pointer divisions and scaled sizes leave values unchanged; with 2 a
    * press at (100, 60) would reach the game as (50, 30).
    */
   private int scale;
   public static boolean running;

   static {
      // Registration order at class load: Static first, then cinitclone registers with NHQuyet and
      // runs _cinitclone.
      Static.regClass(28);
      cinitclone();
   }

   public GameCanvas() {
      this.scale = 1;
      // Also set again by TextInputListener when input returns to this canvas.
      super.setFullScreenMode(true);
      // Puts the shared drawing scale in step with this canvas's own scale of 1.
      ScaledGraphics.scale = 1;
   }

   public static GameCanvas getInstance() {
      if(instance == null) {
         instance = new GameCanvas();
      }

      return instance;
   }

   protected final void paint(Graphics graphics) {
      this.game.paint(graphics);
   }

   protected final void keyPressed(int keyCode) {
      this.game.keyPressed(keyCode);
   }

   protected final void keyReleased(int keyCode) {
      this.game.keyReleased(keyCode);
   }

   protected final void pointerDragged(int x, int y) {
      x /= this.scale;
      y /= this.scale;
      this.game.pointerDragged(x, y);
   }

   protected final void pointerPressed(int x, int y) {
      x /= this.scale;
      y /= this.scale;
      this.game.pointerPressed(x, y);
   }

   protected final void pointerReleased(int x, int y) {
      x /= this.scale;
      y /= this.scale;
      this.game.pointerReleased(x, y);
   }

   public final int getScaledHeight() {
      // Gives the real canvas height only while scale is 1 and 0 otherwise.
      return this.scale == 1?this.getHeight():0;
   }

   public final int getScaledWidth() {
      return this.scale == 1?this.getWidth():0;
   }

   public final void run() {
      try {
         // Waits briefly before the first frame.
         Thread.sleep(10L);
      } catch (InterruptedException e) {
         ;
      }

      running = true;

      // Runs until running is cleared. The time spent in update is subtracted from
      // AutoBot.framePeriod milliseconds, e.g. framePeriod 50 and a 20 ms update give a 30 ms
      // sleep. If the update takes framePeriod or longer, the sleep is 1 ms.
      while(running) {
         try {
            long elapsed = System.currentTimeMillis();
            this.game.update();
            elapsed = System.currentTimeMillis() - elapsed;

            try {
               Thread.sleep(elapsed < AutoBot.framePeriod?AutoBot.framePeriod - elapsed:1L);
            } catch (InterruptedException e) {
               ;
            }
         } catch (Exception e) {
            try {
               Thread.sleep(1000L);
            } catch (InterruptedException e1) {
               e1.printStackTrace();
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

   /**
    * Clearing running stops the loop in run once its current frame ends.
    */
   public static void clears() {
      instance = null;
      running = false;
   }
}
