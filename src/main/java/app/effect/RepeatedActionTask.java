package app.effect;

public final class RepeatedActionTask implements Runnable {
    private final int repeatCount;
    private final int actionX;
    private final int actionY;

    RepeatedActionTask(int repeatCount, int actionX, int actionY) {
        this.repeatCount = repeatCount;
        this.actionX = actionX;
        this.actionY = actionY;
    }

    @Override
    public final void run() {
        GameCore.walkToNpc(33);
        ActionSender.instance().startAction(33);
        for (int i = 0; i < this.repeatCount; ++i) {
            ActionSender.instance().sendAction(33, this.actionX, this.actionY);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException interruptedException) {
            }
        }
    }
}
