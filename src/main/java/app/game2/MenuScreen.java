/*
 * Shows the login screen and starts logging in to the server. One instance is made on first
 * request and is set back to null by cinitclone and clears. It keeps the account name in its own
 * InputTarget, which starts as "player". Fire or the left button fires event 1, which shows a
 * connecting dialog and then opens the server link on a new thread. The right button fires event
 * 2, which opens a text box for the account.
 */
package app.game2;

import app.game2.main.ScreenRouter;

/**
 * The start screen: fire or the left soft key connects to the server and logs in with the
 * account, the right soft key changes the account. The character list then opens the select
 * screen.
 */
public final class MenuScreen extends BaseScreen implements EventListener {
    static {
        Static.regClass(12);
        cinitclone();
    }

    private static MenuScreen instance;
    private final InputTarget account = new InputTarget();

    /**
     * Private, so screens get the one instance through getInstance.
     */
    private MenuScreen() {
        account.text = "player";
        leftButton = new MenuButton("Đăng nhập", this, 1, null);
        rightButton = new MenuButton("Tài khoản", this, 2, null);
    }

    public static MenuScreen getInstance() {
        return instance == null ? (instance = new MenuScreen()) : instance;
    }

    public final void handleInput() {
        // Fire takes the same path as the left button; other keys go to the base screen's soft-key
        // handling.
        if (ScreenRouter.keyDown[5]) {
            onEvent(1, null);
        } else {
            super.handleInput();
        }
    }

    public final void render(ScaledGraphics g) {
        int y = ScreenRouter.screenHeight / 2 - 60;
        Mission.titleFont.drawText(g, "Đăng nhập", ScreenRouter.textCenterX, y, 2);
        Mission.textFont.drawText(g, "Máy chủ: " + ServerLink.address(), ScreenRouter.textCenterX, y + 30, 2);
        Drawer.drawPanel(20, y + 54, ScreenRouter.screenWidth - 40, 24, g);
        Mission.textFont.drawText(g, "Tài khoản: " + account.text, ScreenRouter.textCenterX, y + 58, 2);
        super.render(g);
    }

    public final void onEvent(int eventId, Object data) {
        if (eventId == 2) {
            account.open("Tài khoản", account.text);
            return;
        }
        Actions.getDialog().show("", "Đang kết nối...", true);
        // The link is opened on its own thread, so the caller returns while connecting goes on.
        new Thread(new Runnable() {
            public void run() {
                // The login is sent only once the link is open. On failure, the connecting dialog
                // is replaced by an error naming the address.
                if (ServerLink.open()) {
                    Connection.getInstance().login(account.text);
                } else {
                    Actions.getDialog().show("", "Không thể kết nối tới máy chủ " + ServerLink.address(), false);
                }
            }
        }).start();
    }

    public static void cinitclone() {
        instance = null;
    }

    public static void clears() {
        instance = null;
    }
}
