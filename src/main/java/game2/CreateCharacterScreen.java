/*
 * A lazily made single screen: a title, an empty-slot notice and a back button.
 */
package game2;

import game2.main.GameCanvas;

/** An empty slot: the stand-in server makes no characters, so this says so and goes back. */
public final class CreateCharacterScreen extends BaseScreen implements EventHandler {
    private static CreateCharacterScreen instance;

    public static CreateCharacterScreen getInstance() {
        if (instance == null) {
            instance = new CreateCharacterScreen();
        }
        return instance;
    }

    private CreateCharacterScreen() {
        // Button id 1 with this screen as its handler; handleEvent does not look at the id.
        leftButton = new Button("Quay lại", this, 1, null);
    }

    /**
     * Any event goes back by refreshing the server list screen.
     */
    public final void handleEvent(int id, Object data) {
        ServerListScreen.getInstance().refresh();
    }

    public final void paint(ScaledGraphics g) {
        GameCanvas.paintBackground(g);
        Mission.titleFont.drawString(g, "Tạo nhân vật", GameCanvas.centerX, GameCanvas.panelY - 30, 2);
        Mission.textFont.drawString(g, "Ô trống: chưa có nhân vật", GameCanvas.centerX, GameCanvas.panelY, 2);
        // The base paint comes last, so what it draws lands over the text.
        super.paint(g);
    }
}
