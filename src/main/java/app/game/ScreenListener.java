/*
 * Callback interface for a screen's event handling and its show, hide and dispose lifecycle.
 */
package app.game;

public interface ScreenListener {

    public void handleEvent(GameEvent event);

    public void show();

    public void hide();

    public void dispose();
}
