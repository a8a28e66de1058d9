package game2;

public final class RepeatedSendTask implements Runnable {

    private final int repeatCount;
    private final int arg1;
    private final int arg2;

    RepeatedSendTask(int repeatCount, int arg1, int arg2) {
        this.repeatCount = repeatCount;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public final void run() {
        Commands.prepare(33);
        Client.getInstance().openNpc(33);
        // One begin, then repeatCount sends 20 ms apart; zero or less sends none, and interrupts
        // do not stop the loop.
        for (int i = 0; i < this.repeatCount; i++) {
            Client.getInstance().selectMenu(33, this.arg1, this.arg2);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
