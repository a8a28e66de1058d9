package app.ui;

public final class MoveToTargetRunnable implements Runnable {

    // Target ID sent with the request
    private final int targetId;

    // Constructor
    MoveToTargetRunnable(int targetId) {
        this.targetId = targetId;
    }

    // Runnable implementation
    public final void run() {
        int itemId = -1;
        
        // Find the target player
        ItemStore target = GameUtil.findPlayer(13);
        
        if (target == null || target.state == 15) {
            // Target is null or has a special state (15)
            if (BotState.currentMap != 99 && BotState.currentMap != 103 && BotState.currentMap != 134
                    && BotState.currentMap != 135 && BotState.currentMap != 136 && BotState.currentMap != 137) {
                return;
            }
            if (!((itemId = ItemStore.findItemIndex(37)) >= 0 || (itemId = ItemStore.findItemIndex(35)) >= 0)) {
                return;
            }
        } else if (Math.abs(target.x - ItemStore.self().x) > 22
                || Math.abs(target.y - ItemStore.self().y) > 22) {
            // Target is too far away -> teleport to them
            ItemStore.teleportTo(target.x, target.y);
        }

        // Send the request with the target and item index
        GameController.instance().sendUse(targetId, itemId);
        BotState.tickState();

        // Sleep for 100ms
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
