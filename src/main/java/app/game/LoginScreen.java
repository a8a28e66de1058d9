package app.game;

import app.game.main.ScreenManager;

/**
 * The start screen: the server's address and the account; fire or "Đăng nhập" dials the server
 * and logs in, "Tài khoản" opens a text box for another account. The server answers with the
 * character list, which opens the character select; a server that does not answer is said.
 */
public final class LoginScreen extends GameScreen implements CommandListener, Runnable {
    private final TextInputOwner account = new TextInputOwner();

    public LoginScreen() {
        // The account name used until another is typed.
        account.text = "player";
        leftCommand = new Command("\u0110\u0103ng nh\u1eadp", this, 1, null);
        rightCommand = new Command("T\u00e0i kho\u1ea3n", this, 2, null);
    }

    public final void update() {
        // Fire logs in only with no dialog open, so it does not dial again while the wait box
        // shows.
        if (!ScreenManager.keyPressed[5]) {
            super.update();
        } else if (ScreenManager.activeDialog == null) {
            onMessage(1, null);
        }
    }

    public final void render(ScaledGraphics g) {
        int line = ScreenManager.halfHeight - 50;
        ScreenManager.paintBackground(g);
        Mission.boldFont.drawString(g, leftCommand.label, ScreenManager.halfWidth, line, 2);
        line += 30;
        Mission.smallFont.drawString(g, "M\u00e1y ch\u1ee7: " + Codec.address(), ScreenManager.halfWidth, line, 2);
        line += 24;
        Drawer.fillNormal(20, line, ScreenManager.screenWidth - 40, 22, g);
        Mission.smallFont.drawString(g, rightCommand.label + ": " + account.text, ScreenManager.halfWidth, line + 3, 2);
        super.render(g);
    }

    public final void onMessage(int id, Object data) {
        if (id == 1) {
            ScreenManager.showWaitDialog("\u0110ang k\u1ebft n\u1ed1i...");
            // Dialing can block, so it runs on its own thread and the frame loop keeps drawing the
            // wait box.
            new Thread(this).start();
        } else {
            // Any id other than 1 opens the account box with the current name.
            account.open(rightCommand.label, account.text);
        }
    }

    /** Dials and logs in, away from the frame thread. */
    public final void run() {
        if (!Codec.connect()) {
            // The notice replaces the wait text in the same box and can be closed.
            Dialog.getInstance().notice("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7 " + Codec.address());
        } else {
            Network.getInstance().login(account.text);
        }
    }
}
