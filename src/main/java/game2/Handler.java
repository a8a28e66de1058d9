/*
 * Callbacks an implementor receives for input events, start, stop and update.
 */
package game2;

public interface Handler
{
    void handleInput(final InputEvent inputEvent);
    
    void onStart();
    
    void onStop();
    
    void onUpdate();
}
