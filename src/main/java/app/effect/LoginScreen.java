/*
 * Holds the account name in an InputTarget, starting as "player", which the text box edits in
 * place. Fire and the left button reach onEvent with 1, the right button with 2; event 2 opens the
 * text box, and any other event shows a connecting dialog and connects on a new thread so the
 * frame loop keeps running while the socket opens. On success only the login is sent; the next
 * screen comes from the server's reply.
 */
package app.effect;

import app.effect.main.GameCanvas;

/**
 * The start screen: fire or the left soft key connects to the server and logs in with the
 * account, the right soft key changes the account. The server's character list then opens the
 * character select.
 */
public final class LoginScreen extends BaseScreen implements CommandListener2 {
    private final InputTarget account = new InputTarget();

    public LoginScreen() {
        account.text = "player";
        leftButton = new Button("\u0110\u0103ng nh\u1eadp", this, 1, null);
        rightButton = new Button("T\u00e0i kho\u1ea3n", this, 2, null);
    }

    public final void update() {
        if (GameCanvas.keysDown[5]) {
            onEvent(1, null);
            return;
        }
        super.update();
    }

    public final void render(ScaledGraphics g) {
        int y = GameCanvas.centerY - 50;
        FontRenderer.titleRenderer.drawText(g, "\u0110\u0103ng nh\u1eadp", GameCanvas.textX, y, 2);
        // The address shown is the same one connect opens.
        FontRenderer.textRenderer.drawText(g, "M\u00e1y ch\u1ee7: " + GameConnection.address(), GameCanvas.textX, y + 30, 2);
        ShapeRenderer.drawSlot(20, y + 54, GameCanvas.screenWidth - 40, 22, g);
        FontRenderer.textRenderer.drawText(g, "T\u00e0i kho\u1ea3n: " + account.text, GameCanvas.textX, y + 56, 2);
        super.render(g);
    }

    public final void onEvent(int eventId, Object data) {
        if (eventId == 2) {
            account.open("T\u00e0i kho\u1ea3n", account.text);
            return;
        }
        GameCanvas.showDialog("\u0110ang k\u1ebft n\u1ed1i...");
        // Connect blocks while the socket opens, hence the separate thread; a failure replaces the
        // connecting dialog with the error text.
        new Thread(new Runnable() {
            public void run() {
                if (GameConnection.connect()) {
                    ActionSender.instance().login(account.text);
                } else {
                    GameCanvas.dialog.show("", "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 " + GameConnection.address(), false);
                }
            }
        }).start();
    }
}
