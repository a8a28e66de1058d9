package app.game;

/**
 * Takes the escort quest at the quest NPC and hands it back when done.
 */
public final class LdTask implements Runnable {
    public void run() {
        Alerts.actNpc(33);
        Network.getInstance().openMenu(33);
        AutoBot.sleepMs(500L);
        Network.getInstance().selectMenu(33, 0, 0);
        AutoBot.sleepMs(500L);
        Network.getInstance().selectMenu(33, 1, 0);
    }
}
