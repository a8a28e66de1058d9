/*
 * When run, begins action 33 locally and on the network, then sends it repeatCount times with a 20
 * ms gap.
 */
package app.ui;

public final class RepeatedActionTask
implements Runnable {
    private final int actionValue;
    private final int actionParam;
    private final int repeatCount;

    /**
     * Arguments arrive as count, param, value, while sendAction takes param before value.
     */
    RepeatedActionTask(int repeatCount, int actionParam, int actionValue) {
        this.repeatCount = repeatCount;
        this.actionParam = actionParam;
        this.actionValue = actionValue;
    }

    @Override
    public final void run() {
        Actions.beginAction(33);
        Network.getInstance().startAction(33);
        // A repeatCount of zero or less sends nothing after the start. An interrupt during the
        // sleep is swallowed and the loop goes on.
        for (int i = 0; i < this.repeatCount; ++i) {
            Network.getInstance().sendAction(33, this.actionParam, this.actionValue);
            try {
                Thread.sleep(20L);
            }
            catch (InterruptedException interruptedException) {
            }
        }
    }
}
