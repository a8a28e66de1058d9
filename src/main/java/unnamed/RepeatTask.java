package unnamed;

/**
 * Sends action 33 count times, 500 ms apart, in the variant chosen by GameConfig.repeatMode, then
 * resets the config.
 */
public final class RepeatTask extends AutoHunter {
    private int count;

    /**
     * The first argument is not used.
     */
    public RepeatTask(int unused, int count) {
        super.resetState();
        this.count = count;
    }

    protected final void run() {
        // While flag 27 is set, only the move happens on this run.
        if (MapState.hasFlag(27)) {
            moveTo(27, -1, -1, -1);
            return;
        }
        if (GameConfig.repeatMode == 0) {
            Actions.reset();
            Actions.select(33);
            ActionSender.getInstance().sendOpen(33);
            for (int i = 0; i < count; i++) {
                ActionSender.getInstance().sendAction(33, 0, 0);
                // An interrupt is ignored and the loop keeps sending.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            GameConfig.reset();
            return;
        }
        if (GameConfig.repeatMode == 1) {
            Actions.reset();
            Actions.select(33);
            ActionSender.getInstance().sendOpen(33);
            for (int i = 0; i < count; i++) {
                ActionSender.getInstance().sendAction(33, 0, 1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            GameConfig.reset();
            return;
        }
        if (GameConfig.repeatMode == 2) {
            Actions.reset();
            Actions.select(33);
            ActionSender.getInstance().sendOpen(33);
            for (int i = 0; i < count; i++) {
                ActionSender.getInstance().sendAction(33, 0, 2);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            GameConfig.reset();
            return;
        }
        if (GameConfig.repeatMode == 3) {
            Actions.reset();
            Actions.select(33);
            ActionSender.getInstance().sendOpen(33);
            for (int i = 0; i < count; i++) {
                ActionSender.getInstance().sendAction(33, 0, 3);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            GameConfig.reset();
            return;
        }
        if (GameConfig.repeatMode == 4) {
            // Sends once at least count items of 304 are held. Otherwise the items are
            // obtained first.
            if (Inventory.countItem(304) >= count) {
                Actions.reset();
                Actions.select(33);
                ActionSender.getInstance().sendOpen(33);
                for (int i = 0; i < count; i++) {
                    ActionSender.getInstance().sendAction(33, 1, 0);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }
                GameConfig.reset();
                return;
            }
            // not enough items yet: obtain the missing amount first
            int owned = Inventory.countItem(304);
            // With count 10 and 4 owned, 6 are requested.
            int remaining = count - owned;
            sleep(200);
            Actions.useItem(4, 1, 0);
            sleep(200);
            ActionSender.getInstance().sendCommand(9, 9, remaining);
            // Nothing is sent on this run. The sending happens once enough are held.
            SyncFlags.waitBag();
        } else {
            if (GameConfig.repeatMode == 5) {
                if (Inventory.countItem(305) >= count) {
                    Actions.reset();
                    Actions.select(33);
                    ActionSender.getInstance().sendOpen(33);
                    for (int i = 0; i < count; i++) {
                        ActionSender.getInstance().sendAction(33, 1, 1);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                    }
                    GameConfig.reset();
                    return;
                }
                int owned = Inventory.countItem(305);
                int remaining = count - owned;
                sleep(200);
                Actions.useItem(26, 0, 0);
                sleep(200);
                ActionSender.getInstance().sendCommand(34, 28, remaining);
                SyncFlags.waitBag();
            } else {
                if (GameConfig.repeatMode == 6) {
                    Actions.reset();
                    Actions.select(33);
                    ActionSender.getInstance().sendOpen(33);
                    // Each iteration sends all four variants. An interrupt abandons the remaining
                    // sends and skips the reset.
                    try {
                        for (int i = 0; i < count; i++) {
                            ActionSender.getInstance().sendAction(33, 0, 0);
                            Thread.sleep(500);
                            ActionSender.getInstance().sendAction(33, 0, 1);
                            Thread.sleep(500);
                            ActionSender.getInstance().sendAction(33, 0, 2);
                            Thread.sleep(500);
                            ActionSender.getInstance().sendAction(33, 0, 3);
                        }
                        GameConfig.reset();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }
}
