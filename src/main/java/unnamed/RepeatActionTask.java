package unnamed;

public final class RepeatActionTask implements Runnable
{
    RepeatActionTask(int count, int option, int value) {
        this.repeatCount = count;
        this.option = option;
        this.value = value;
    }

    public final void run() {
        Actions.select(33);
        ActionSender.getInstance().sendOpen(33);
        for (int i = 0; i < this.repeatCount; i++) {
            ActionSender.getInstance().sendAction(33, this.option, this.value);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
        }
    }

    private final int repeatCount;
    private final int option;
    private final int value;
}
