/*
 * Log-in screen: the left soft key or the fire key connects on a new thread and sends the fixed
 * account, and the right soft key ends the program. While the wait text shows, a further log-in is
 * ignored; a failed connect clears it and shows the server's address in red below the panel.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

/**
 * The start screen: log-in connects to the server and sends the account; the server answers with
 * the character list. Exit leaves the program.
 */
public final class StartScreen extends BaseScreen implements EventHandler {
    /** The account the server is asked for; the stand-in server takes any. */
    static final String ACCOUNT = "player";
    private String status = "";

    public StartScreen() {
        leftButton = new Button("Đăng nhập", this, 1, null);
        rightButton = new Button(Texts.exitLabel, this, 2, null);
    }

    public final void update() {
        // Key 5 is fire; returning skips the buttons' own handling for this frame.
        if (GameCanvas.keysDown[5]) {
            handleEvent(1, null);
            return;
        }
        super.update();
    }

    public final void handleEvent(int id, Object data) {
        if (id == 2) {
            GameMidlet.midlet.notifyDestroyed();
            return;
        }
        // The wait text set below marks a log-in in progress, so repeated presses start only one
        // connection.
        if (GameCanvas.waitText != null) {
            return;
        }
        status = "";
        GameCanvas.showDialog(Texts.waitMessage);
        // Opening the socket can block, so it runs off the frame thread.
        new Thread(new Runnable() {
            public void run() {
                if (Session.open()) {
                    Client.getInstance().login(ACCOUNT);
                } else {
                    GameCanvas.waitText = null;
                    status = "Không kết nối được máy chủ " + Session.address();
                    ChatHistory.push(status);
                }
            }
        }).start();
    }

    public final void paint(ScaledGraphics g) {
        GameCanvas.paintBackground(g);
        Mission.titleFont.drawString(g, "Đăng nhập", GameCanvas.centerX, GameCanvas.panelY - 60, 2);
        Mission.textFont.drawString(g, "Tài khoản: " + ACCOUNT, GameCanvas.centerX, GameCanvas.panelY - 30, 2);
        // Empty until a connect fails, so nothing shows at first.
        Mission.textFont.drawString(g, status, GameCanvas.centerX, GameCanvas.panelY + 30, 2, 0xFF8080);
        super.paint(g);
    }
}
