/*
 * Declares the four callbacks a listener gets: start, each GameEvent, stop and close.
 */
package app.game2;

public interface GameListener {
   void onStart();

   void onEvent(GameEvent event);

   void onStop();

   void onClose();
}
