package app.effect;

/**
 * Walks to NPC 33, starts action 33, then sends it repeatCount times, 20 ms apart.
 */
public final class RepeatedActionTask implements Runnable {
    private final int repeatCount;
    private final int option;
    private final int value;

    RepeatedActionTask(int repeatCount, int option, int value) {
        this.repeatCount = repeatCount;
        this.option = option;
        this.value = value;
    }

    @Override
    public final void run() {
        GameCore.walkToNpc(33);
        ActionSender.instance().startAction(33);
        for (int i = 0; i < this.repeatCount; ++i) {
            ActionSender.instance().sendAction(33, this.option, this.value);
            try {
                // An interrupt is swallowed, so all repeats still run.
                Thread.sleep(20L);
            } catch (InterruptedException interruptedException) {
            }
        }
    }
}
