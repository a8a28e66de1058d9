package app.ui;

import b.main.Screen;

/**
 * The start screen: fire or the left soft key connects to the server and logs in with the
 * account, the right soft key changes the account. The server's character list then opens the
 * character select.
 */
public final class LoginScene extends BaseScene implements MessageHandler {
    /**
     * OK in the text box comes back with id 3. handleMessage acts only on 1 and 2, so id 3 just
     * leaves the new text in place.
     */
    private final GameInput account = new GameInput(this, 3);

    public LoginScene() {
        account.text = "player";
        leftCommand = new Command("\u0110\u0103ng nh\u1eadp", this, 1, null);
        centerCommand = leftCommand;
        rightCommand = new Command("T\u00e0i kho\u1ea3n", this, 2, null);
    }

    public final void handleMessage(int id, Object param) {
        if (id == 2) {
            account.open("T\u00e0i kho\u1ea3n", account.text);
        } else if (id == 1) {
            Screen.showWaiting("\u0110ang k\u1ebft n\u1ed1i...");
            // Connecting runs on its own thread, so the frame loop keeps running under the waiting
            // screen.
            new Thread(new Runnable() {
                public void run() {
                    if (Session.connect()) {
                        Network.getInstance().login(account.text);
                    } else {
                        // When the connection fails, the dialog shows the server's address.
                        GameUtil.getDialog().show("", "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 " + Session.address(), false);
                    }
                }
            }).start();
        }
    }

    public final void paint(GraphicsPainter g) {
        Screen.paintBackground(g);
        int y = Screen.centerY - 50;
        Mission.nameFont.drawString(g, "\u0110\u0103ng nh\u1eadp", Screen.centerX, y, 2);
        Mission.infoFont.drawString(g, "M\u00e1y ch\u1ee7: " + Session.address(), Screen.centerX, y + 30, 2);
        Drawer.fillNormal(20, y + 54, Screen.width - 40, 22, g);
        Drawer.drawFrame(20, y + 54, Screen.width - 40, 22, g);
        Mission.infoFont.drawString(g, "T\u00e0i kho\u1ea3n: " + account.text, Screen.centerX, y + 58, 2);
        super.paint(g);
    }
}
