package unnamed;

public final class RepeatActionTask implements Runnable
{
    RepeatActionTask(int i, int j, int k) {
        this.repeatCount = i;
        this.argOne = j;
        this.argTwo = k;
    }

    public final void run() {
        Actions.select(33);
        ActionSender.getInstance().sendOpen(33);
        for (int i = 0; i < this.repeatCount; i++) {
            ActionSender.getInstance().sendAction(33, this.argOne, this.argTwo);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
        }
    }

    private final int repeatCount;
    private final int argOne;
    private final int argTwo;
}
