/*
 * Sends action 33 to the server a set number of times, with the variant picked by the current
 * attack mode, or hands off to autoAttackAt when map flag 27 is set. Each send is followed by a
 * 500 ms sleep on the calling thread, so runBehavior blocks for roughly repeatCount half-seconds.
 * Modes 4 and 5 first check an item stock and, if it is short, request the missing quantity
 * instead of sending.
 */
package app.ui;

public final class RepeatedCommand extends ActionBase {

    private int repeatCount;

    /**
     * actionIndex is not stored; only count is kept, as the number of sends.
     */
    public RepeatedCommand(int actionIndex, int count) {
        super.resetAttackState();
        repeatCount = count;
    }

    protected final void runBehavior() {
        // Map flag 27 takes precedence over any attack mode, and a mode outside 0 to 6 falls
        // through without sending anything.
        if (MapState.hasFlag(27)) {
            autoAttackAt(27, -1, -1, -1);
        } else if (Settings.attackMode == 0) {
            Actions.prepare();
            Actions.queue(33);
            Network.getInstance().startAction(33);
            for (int i = 0; i < repeatCount; i++) {
                Network.getInstance().sendAction(33, 0, 0);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                }
            }
            Settings.reset();
        } else if (Settings.attackMode == 1) {
            Actions.prepare();
            Actions.queue(33);
            Network.getInstance().startAction(33);
            for (int i = 0; i < repeatCount; i++) {
                Network.getInstance().sendAction(33, 0, 1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                }
            }
            Settings.reset();
        } else if (Settings.attackMode == 2) {
            Actions.prepare();
            Actions.queue(33);
            Network.getInstance().startAction(33);
            for (int i = 0; i < repeatCount; i++) {
                Network.getInstance().sendAction(33, 0, 2);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                }
            }
            Settings.reset();
        } else if (Settings.attackMode == 3) {
            Actions.prepare();
            Actions.queue(33);
            Network.getInstance().startAction(33);
            for (int i = 0; i < repeatCount; i++) {
                Network.getInstance().sendAction(33, 0, 3);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                }
            }
            Settings.reset();
        } else if (Settings.attackMode == 4) {
            // Needs at least one item 304 per send; with repeatCount 10 and 3 held, the else
            // branch requests 7, sends no actions and resets AutoFlags rather than Settings.
            if (Player.countItem(304) >= repeatCount) {
                Actions.prepare();
                Actions.queue(33);
                Network.getInstance().startAction(33);
                for (int i = 0; i < repeatCount; i++) {
                    Network.getInstance().sendAction(33, 1, 0);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                }
                Settings.reset();
            } else {
                int have = Player.countItem(304);
                int request = repeatCount - have;
                ActionBase.sleep(200);
                Actions.useItem(4, 1, 0);
                ActionBase.sleep(200);
                Network.getInstance().sendCount(9, 9, request);
                AutoFlags.reset();
            }
        } else if (Settings.attackMode == 5) {
            // Same stock check as mode 4, using item 305 and different request arguments.
            if (Player.countItem(305) >= repeatCount) {
                Actions.prepare();
                Actions.queue(33);
                Network.getInstance().startAction(33);
                for (int i = 0; i < repeatCount; i++) {
                    Network.getInstance().sendAction(33, 1, 1);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                }
                Settings.reset();
            } else {
                int have = Player.countItem(305);
                int request = repeatCount - have;
                ActionBase.sleep(200);
                Actions.useItem(26, 0, 0);
                ActionBase.sleep(200);
                Network.getInstance().sendCount(34, 28, request);
                AutoFlags.reset();
            }
        } else if (Settings.attackMode == 6) {
            Actions.prepare();
            Actions.queue(33);
            Network.getInstance().startAction(33);
            try {
                for (int i = 0; i < repeatCount; i++) {
                    Network.getInstance().sendAction(33, 0, 0);
                    Thread.sleep(500);

                    Network.getInstance().sendAction(33, 0, 1);
                    Thread.sleep(500);

                    Network.getInstance().sendAction(33, 0, 2);
                    Thread.sleep(500);

                    Network.getInstance().sendAction(33, 0, 3);
                }
                Settings.reset();
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
