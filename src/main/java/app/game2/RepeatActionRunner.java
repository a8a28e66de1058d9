/*
 * Opens NPC 33 and its menu, then sends one fixed menu action times times with a 20 ms pause
 * between sends.
 */
package app.game2;

public final class RepeatActionRunner implements Runnable {
   private final int times;
   private final int kind;
   private final int index;

   RepeatActionRunner(int times, int kind, int index) {
      this.times = times;
      this.kind = kind;
      this.index = index;
   }

   public final void run() {
      Battle.openNpc(33);
      Connection.getInstance().openMenu(33);

      // A times of zero or less sends nothing; an interrupt only cuts one pause short and the loop
      // goes on.
      for(int i = 0; i < this.times; ++i) {
         Connection.getInstance().sendMenuAction(33, this.kind, this.index);

         try {
            Thread.sleep(20L);
         } catch (InterruptedException e) {
         }
      }

   }
}
