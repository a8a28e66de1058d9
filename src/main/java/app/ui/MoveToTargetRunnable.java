package app.ui;

public final class MoveToTargetRunnable implements Runnable {

    // Zone asked for
    private final int zone;

    // Constructor
    MoveToTargetRunnable(int zone) {
        this.zone = zone;
    }

    // Runnable implementation
    public final void run() {
        int itemSlot = -1;
        
        // Find the zone NPC
        ItemStore zoneNpc = GameUtil.findPlayer(13);
        
        if (zoneNpc == null || zoneNpc.state == 15) {
            // No zone NPC, or one that can't be used (state 15)
            if (BotState.currentMap != 99 && BotState.currentMap != 103 && BotState.currentMap != 134
                    && BotState.currentMap != 135 && BotState.currentMap != 136 && BotState.currentMap != 137) {
                return;
            }
            if (!((itemSlot = ItemStore.findItemIndex(37)) >= 0 || (itemSlot = ItemStore.findItemIndex(35)) >= 0)) {
                return;
            }
        } else if (Math.abs(zoneNpc.x - ItemStore.self().x) > 22
                || Math.abs(zoneNpc.y - ItemStore.self().y) > 22) {
            // The zone NPC is too far away -> teleport to it
            ItemStore.teleportTo(zoneNpc.x, zoneNpc.y);
        }

        // Send the request with the zone and the item's bag slot
        GameController.instance().sendUse(zone, itemSlot);
        BotState.tickState();

        // Sleep for 100ms
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
