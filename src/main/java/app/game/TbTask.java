package app.game;

/**
 * Takes the gifts of the gift menu one after another.
 */
public final class TbTask implements Runnable {
    public void run() {
        // Gifts 0 to 2 are taken half a second apart, then a single notice is shown.
        for (int gift = 0; gift < 3; gift++) {
            Network.getInstance().selectMenu(33, 2, gift);
            AutoBot.sleepMs(500L);
        }
        Alerts.show("Xong");
    }
}
