/*
 * Prepares and opens NPC 33 once, then sends the same menu choice repeatCount times, 20 ms apart;
 * a count of zero sends nothing.
 */
package game2;

public final class RepeatedSendTask implements Runnable {

    private final int repeatCount;
    private final int option;
    private final int value;

    RepeatedSendTask(int repeatCount, int option, int value) {
        this.repeatCount = repeatCount;
        this.option = option;
        this.value = value;
    }

    public final void run() {
        Commands.prepare(33);
        Client.getInstance().openNpc(33);
        for (int i = 0; i < this.repeatCount; i++) {
            Client.getInstance().selectMenu(33, this.option, this.value);
            // An interrupt only cuts this pause short; the loop keeps sending.
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
