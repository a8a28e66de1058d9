package app.game;

import app.game.main.ScreenManager;

/**
 * The start screen: fire or the left soft key connects to the server and logs in with the
 * account, the right soft key changes the account. The server's character list then opens the
 * character select.
 */
public final class LoginScreen extends GameScreen implements CommandListener {
    private final TextInputOwner account = new TextInputOwner();

    public LoginScreen() {
        account.text = "player";
        leftCommand = new Command("\u0110\u0103ng nh\u1eadp", this, 1, null);
        rightCommand = new Command("T\u00e0i kho\u1ea3n", this, 2, null);
    }

    public final void update() {
        if (ScreenManager.keyPressed[5] && ScreenManager.activeDialog == null) {
            onMessage(1, null);
            return;
        }
        super.update();
    }

    public final void render(ScaledGraphics g) {
        ScreenManager.paintBackground(g);
        int y = ScreenManager.halfHeight - 50;
        Mission.boldFont.drawString(g, "\u0110\u0103ng nh\u1eadp", ScreenManager.halfWidth, y, 2);
        Mission.smallFont.drawString(g, "M\u00e1y ch\u1ee7: " + Codec.address(), ScreenManager.halfWidth, y + 30, 2);
        Drawer.fillNormal(20, y + 54, ScreenManager.screenWidth - 40, 22, g);
        Mission.smallFont.drawString(g, "T\u00e0i kho\u1ea3n: " + account.text, ScreenManager.halfWidth, y + 57, 2);
        super.render(g);
    }

    public final void onMessage(int id, Object data) {
        if (id == 2) {
            account.open("T\u00e0i kho\u1ea3n", account.text);
            return;
        }
        ScreenManager.showWaitDialog("\u0110ang k\u1ebft n\u1ed1i...");
        new Thread(new Runnable() {
            public void run() {
                if (Codec.connect()) {
                    Network.getInstance().login(account.text);
                } else {
                    Dialog.getInstance().notice("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 " + Codec.address());
                }
            }
        }).start();
    }
}
