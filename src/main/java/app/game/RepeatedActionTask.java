package app.game;

public final class RepeatedActionTask extends AutoPlayer {
    private int repeatCount;
    private int actionType;

    public RepeatedActionTask(int actionType, int count) {
        super.resetTarget();
        this.actionType = actionType;
        repeatCount = count;
    }

    protected final void runCycle() {
        if (MapState.isFlagSet(27)) {
            handleAction(27, -1, -1, -1);
            return;
        }
        if (actionType == 0) {
            Actions.reset();
            Actions.actNpc(33);
            Network.getInstance().openMenu(33);
            for (int i = 0; i < this.repeatCount; ++i) {
                Network.getInstance().selectMenu(33, 0, 0);
                try { Thread.sleep(500L); } catch (InterruptedException ignored) {}
            }
            AutoBot.popTask();
            return;
        }
        if (actionType == 1) {
            Actions.reset();
            Actions.actNpc(33);
            Network.getInstance().openMenu(33);
            for (int i = 0; i < this.repeatCount; ++i) {
                Network.getInstance().selectMenu(33, 0, 1);
                try { Thread.sleep(500L); } catch (InterruptedException ignored) {}
            }
            AutoBot.popTask();
            return;
        }
        if (actionType == 2) {
            Actions.reset();
            Actions.actNpc(33);
            Network.getInstance().openMenu(33);
            for (int i = 0; i < this.repeatCount; ++i) {
                Network.getInstance().selectMenu(33, 0, 2);
                try { Thread.sleep(500L); } catch (InterruptedException ignored) {}
            }
            AutoBot.popTask();
            return;
        }
        if (actionType == 3) {
            Actions.reset();
            Actions.actNpc(33);
            Network.getInstance().openMenu(33);
            for (int i = 0; i < this.repeatCount; ++i) {
                Network.getInstance().selectMenu(33, 0, 3);
                try { Thread.sleep(500L); } catch (InterruptedException ignored) {}
            }
            AutoBot.popTask();
            return;
        }
        if (actionType == 4) {
            if (Player.itemCount(304) >= this.repeatCount) {
                Actions.reset();
                Actions.actNpc(33);
                Network.getInstance().openMenu(33);
                for (int i = 0; i < this.repeatCount; ++i) {
                    Network.getInstance().selectMenu(33, 1, 0);
                    try { Thread.sleep(500L); } catch (InterruptedException ignored) {}
                }
                AutoBot.popTask();
                return;
            }
            // not enough items yet: buy the missing amount first
            int missing = this.repeatCount - Player.itemCount(304);
            AutoPlayer.sleep(200L);
            Actions.openShop(4, 1, 0);
            AutoPlayer.sleep(200L);
            Network.getInstance().buyItem(9, 9, missing);
            AutoFlags.update();
            return;
        }
        if (actionType == 5) {
            if (Player.itemCount(305) >= this.repeatCount) {
                Actions.reset();
                Actions.actNpc(33);
                Network.getInstance().openMenu(33);
                for (int i = 0; i < this.repeatCount; ++i) {
                    Network.getInstance().selectMenu(33, 1, 1);
                    try { Thread.sleep(500L); } catch (InterruptedException ignored) {}
                }
                AutoBot.popTask();
                return;
            }
            int missing = this.repeatCount - Player.itemCount(305);
            AutoPlayer.sleep(200L);
            Actions.openShop(26, 0, 0);
            AutoPlayer.sleep(200L);
            Network.getInstance().buyItem(34, 28, missing);
            AutoFlags.update();
            return;
        }
        if (actionType == 6) {
            Actions.reset();
            Actions.actNpc(33);
            Network.getInstance().openMenu(33);
            try {
                for (int i = 0; i < this.repeatCount; ++i) {
                    Network.getInstance().selectMenu(33, 0, 0);
                    Thread.sleep(500L);
                    Network.getInstance().selectMenu(33, 0, 1);
                    Thread.sleep(500L);
                    Network.getInstance().selectMenu(33, 0, 2);
                    Thread.sleep(500L);
                    Network.getInstance().selectMenu(33, 0, 3);
                }
                AutoBot.popTask();
            } catch (InterruptedException ignored) {}
        }
    }
}
