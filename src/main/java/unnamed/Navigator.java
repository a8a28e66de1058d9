/*
 * A single start screen. enter clears Actions.instance and sets the soft keys: the left key calls
 * onCommand here, and the right key sends action 8885 to the canvas's default handler. onCommand
 * shows the wait text and starts the session. paint draws the background, a panel a third of the
 * way down, the account name and the server's host and port, then the keys.
 */
package unnamed;

import main.MainCanvas;

/**
 * The start screen: connects to the server of the setting and logs in (left soft key or fire);
 * the right soft key ends the program.
 */
public final class Navigator extends Screen implements CommandHandler {
    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    public final void enter() {
        super.enter();
        Actions.instance = null;
        leftKey = new SoftKey(Labels.selectLabel, this, 1, null);
        rightKey = new SoftKey(Labels.backLabel, MainCanvas.defaultHandler, 8885, null);
    }

    public final void onCommand(int action, Object data) {
        MainCanvas.goTo(Labels.waitLabel);
        Session.getInstance().start();
    }

    public final void paint(ScaledGraphics g) {
        MainCanvas.paintBackground(g);
        // With the panel's x at 20, this width leaves a 20-pixel margin on each side.
        int w = MainCanvas.screenWidth - 40;
        int y = MainCanvas.screenHeight / 3;
        Drawer.drawPanel(20, y, w, 90, g);
        Mission.titleFont.drawText(g, Labels.infoLabels[0] + ": " + Account.username, MainCanvas.centerX, y + 14, 2);
        Mission.bodyFont.drawText(g, NetClient.serverHost + ":" + NetClient.serverPort, MainCanvas.centerX, y + 44, 2, Mission.textColors);
        Drawer.drawSoftKeys(g, centerKey, leftKey, rightKey);
    }
}
