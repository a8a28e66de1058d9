package app.ui;

import b.main.Screen;

/**
 * The empty slot's screen. The server makes no characters, so it says so and goes back to the
 * character list.
 */
public final class CharacterCreator extends BaseScene implements MessageHandler {
    private static CharacterCreator instance;

    public static CharacterCreator getInstance() {
        if (instance == null) {
            instance = new CharacterCreator();
        }
        return instance;
    }

    private CharacterCreator() {
        rightCommand = new Command(Labels.backText, this, 1, null);
    }

    public final void handleMessage(int id, Object param) {
        SelectMenu.getInstance().show();
    }

    public final void paint(GraphicsPainter g) {
        Screen.paintBackground(g);
        Mission.nameFont.drawString(g, "T\u1ea1o nh\u00e2n v\u1eadt", Screen.centerX, Screen.centerY - 30, 2);
        Mission.infoFont.drawString(g, "M\u00e1y ch\u1ee7 kh\u00f4ng t\u1ea1o nh\u00e2n v\u1eadt m\u1edbi", Screen.centerX, Screen.centerY, 2);
        super.paint(g);
    }
}
