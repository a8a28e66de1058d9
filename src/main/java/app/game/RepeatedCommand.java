/*
 * Sets mode 33, opens menu 33 once, then sends selectMenu(33, paramX, paramY) repeatCount times.
 */
package app.game;

public final class RepeatedCommand implements Runnable {

    private final int repeatCount;
    private final int paramX;
    private final int paramY;

    RepeatedCommand(int repeatCount, int paramX, int paramY) {
        this.repeatCount = repeatCount;
        this.paramX = paramX;
        this.paramY = paramY;
    }

    public final void run() {
        Actions.setMode(33);
        Network.getInstance().openMenu(33);
        int i = 0;
        // A zero or negative repeatCount sends no selections.
        while (i < repeatCount) {
            Network.getInstance().selectMenu(33, paramX, paramY);
            try {
                // Sends are spaced 20 ms apart, and an interrupt only cuts that pause short.
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
            i++;
        }
    }
}
