/*
 * An icon with a cooldown overlay, plus position getters that return GameState overrides when
 * their flags are set.
 */
package game2;

import game2.main.GameCanvas;

public class TimedBar {
   public Sprite sprite;
   public short kind;
   public int level;
   public int size;
   public int duration;
   public long startTime;
   public int baseX;
   public int baseY;
   public int baseZ;
   public int extraOffset;
   public Bar[] parts;
   public boolean flashing = false;

   public final void drawTimer(int x, int y, ScaledGraphics g) {
      IconRenderer.draw(g, this.sprite.iconId, x, y, 0, Anchors.center);
      long elapsed = System.currentTimeMillis() - this.startTime;
      if (elapsed < this.duration) {
         g.setColor(3355443);
         if (this.flashing && GameCanvas.frameCount % 6 > 2) {
            g.setColor(4473924);
         }

         // The overlay shrinks from the top as time passes. For example, a duration of 1000 ms and
         // 500 ms elapsed give y1 = 9, so the lower 9 of the 18 pixels stay shaded. A duration of
         // 0 fails the check above, so no division happens.
         int y1 = (int)(elapsed * 18L / this.duration);
         g.fillRect(x - 9, y - 9 + y1, 18, 18 - y1);
      } else {
         // Flashing is cleared once the timer has expired.
         this.flashing = false;
      }
   }

   public final boolean isRunning() {
      return System.currentTimeMillis() - this.startTime < this.duration;
   }

   public final int getX() {
      return GameState.overrideX ? GameState.overrideXValue : this.baseX;
   }

   public final int getY() {
      return GameState.overrideY ? GameState.overrideYValue : this.baseY;
   }

   public final int getZ() {
      return GameState.overrideZ ? GameState.overrideZValue : this.baseZ;
   }
}
