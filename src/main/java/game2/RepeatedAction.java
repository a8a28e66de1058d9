/*
 * Drives a scripted action at NPC 33 according to GameState.mode. Modes 0 to 3 walk to the NPC,
 * open it and select menu entry (0, mode) repeatCount times with 500 ms pauses, then end the
 * action. Modes 4 and 5 do the same with entries (1, 0) and (1, 1), but only once enough of item
 * 304 or 305 is held. Otherwise they buy the shortfall and return without ending the action. Mode
 * 6 selects entries (0, 0) through (0, 3) on each repetition. Any other mode does nothing.
 */
package game2;

/**
 * A single task whose runStep may run more than once before it ends the action.
 */
public final class RepeatedAction extends AutoBotBase {
   /**
    * Number of menu selections per run, which is also the item count required in modes 4 and 5.
    */
   private int repeatCount;

   /**
    * The first argument is ignored. The base state is reset before the count is stored.
    */
   public RepeatedAction(int unused, int count) {
      super.reset();
      this.repeatCount = count;
   }

   protected final void runStep() {
      // Map 27 being a dead end takes priority over every mode.
      if (KeyState.isDeadEnd(27)) {
         this.travel(27, -1, -1, -1);
      } else {
         if (GameState.mode == 0) {
            Commands.closeDialogs();
            Commands.moveToNpc(33);
            Client.getInstance().openNpc(33);

            // With a count of zero or less, no entry is selected but the action still ends.
            for(int i = 0; i < this.repeatCount; ++i) {
               Client.getInstance().selectMenu(33, 0, 0);

               try {
                  Thread.sleep(500L);
               } catch (InterruptedException e) {
               }
            }

            GameState.endAction();
            return;
         }

         if (GameState.mode == 1) {
            Commands.closeDialogs();
            Commands.moveToNpc(33);
            Client.getInstance().openNpc(33);

            for(int i = 0; i < this.repeatCount; ++i) {
               Client.getInstance().selectMenu(33, 0, 1);

               try {
                  Thread.sleep(500L);
               } catch (InterruptedException e) {
               }
            }

            GameState.endAction();
            return;
         }

         if (GameState.mode == 2) {
            Commands.closeDialogs();
            Commands.moveToNpc(33);
            Client.getInstance().openNpc(33);

            for(int i = 0; i < this.repeatCount; ++i) {
               Client.getInstance().selectMenu(33, 0, 2);

               try {
                  Thread.sleep(500L);
               } catch (InterruptedException e) {
               }
            }

            GameState.endAction();
            return;
         }

         // Shared by the selection loops below and reused to hold the number of items to buy.
         int i;
         if (GameState.mode == 3) {
            Commands.closeDialogs();
            Commands.moveToNpc(33);
            Client.getInstance().openNpc(33);

            for(i = 0; i < this.repeatCount; ++i) {
               Client.getInstance().selectMenu(33, 0, 3);

               try {
                  Thread.sleep(500L);
               } catch (InterruptedException e) {
               }
            }

            GameState.endAction();
            return;
         }

         if (GameState.mode == 4) {
            // The menu is only used once at least repeatCount of item 304 are held. Otherwise the
            // difference is bought and the method returns without ending the action, so the next
            // run checks again. For example, repeatCount 5 with 2 held buys 3.
            if (Inventory.countItem(304) >= this.repeatCount) {
               Commands.closeDialogs();
               Commands.moveToNpc(33);
               Client.getInstance().openNpc(33);

               for(i = 0; i < this.repeatCount; ++i) {
                  Client.getInstance().selectMenu(33, 1, 0);

                  try {
                     Thread.sleep(500L);
                  } catch (InterruptedException e) {
                  }
               }

               GameState.endAction();
               return;
            }

            // buy only the missing amount
            i = this.repeatCount - Inventory.countItem(304);
            AutoBotBase.sleep(200L);
            Commands.openShop(4, 1, 0);
            AutoBotBase.sleep(200L);
            Client.getInstance().buyItem(9, 9, i);
            // Blocks until the server answers the purchase, so the next run sees the updated item
            // count.
            SyncGate.waitForReply();
            return;
         }

         if (GameState.mode == 5) {
            if (Inventory.countItem(305) >= this.repeatCount) {
               Commands.closeDialogs();
               Commands.moveToNpc(33);
               Client.getInstance().openNpc(33);

               for(i = 0; i < this.repeatCount; ++i) {
                  Client.getInstance().selectMenu(33, 1, 1);

                  try {
                     Thread.sleep(500L);
                  } catch (InterruptedException e) {
                  }
               }

               GameState.endAction();
               return;
            }

            // Mode 5 follows the same rule as mode 4, with item 305, shop (26, 0, 0) and purchase
            // (34, 28). For example, a count of 4 with 1 held buys 3.
            i = this.repeatCount - Inventory.countItem(305);
            AutoBotBase.sleep(200L);
            Commands.openShop(26, 0, 0);
            AutoBotBase.sleep(200L);
            Client.getInstance().buyItem(34, 28, i);
            SyncGate.waitForReply();
            return;
         }

         if (GameState.mode == 6) {
            Commands.closeDialogs();
            Commands.moveToNpc(33);
            Client.getInstance().openNpc(33);

            // An interruption during any pause leaves the loop and returns without ending the
            // action.
            try {
               i = 0;

               while(i < this.repeatCount) {
                  Client.getInstance().selectMenu(33, 0, 0);
                  Thread.sleep(500L);
                  Client.getInstance().selectMenu(33, 0, 1);
                  Thread.sleep(500L);
                  Client.getInstance().selectMenu(33, 0, 2);
                  Thread.sleep(500L);
                  // No pause follows the fourth selection, so the next repetition's first
                  // selection is sent right after it.
                  Client.getInstance().selectMenu(33, 0, 3);
                  ++i;
               }

               GameState.endAction();
               return;
            } catch (InterruptedException e) {
            }
         }
      }
   }
}
