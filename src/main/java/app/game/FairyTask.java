package app.game;

/**
 * Makes fairies at the school's NPC: count times the menu option, with the two values given.
 */
public final class FairyTask implements Runnable {
    private final int count;
    private final int option;
    private final int value;

    public FairyTask(int count, int option, int value) {
        this.count = count;
        this.option = option;
        this.value = value;
    }

    public void run() {
        Network.getInstance().openMenu(33);
        for (int i = 0; i < count; i++) {
            // Waits before every choice, the first included, so the menu is open first.
            AutoBot.sleepMs(500L);
            Network.getInstance().selectMenu(33, option, value);
        }
        // Reports the count asked for, not how many the server accepted.
        Alerts.show("Xong " + count);
    }
}
