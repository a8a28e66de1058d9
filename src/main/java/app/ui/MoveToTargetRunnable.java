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
        
        if (zoneNpc == null || zoneNpc.status == 15) {
            // No zone NPC, or one that can't be used (status 15)
            if (BotState.mapId != 99 && BotState.mapId != 103 && BotState.mapId != 134
                    && BotState.mapId != 135 && BotState.mapId != 136 && BotState.mapId != 137) {
                return;
            }
            if (!((itemSlot = ItemStore.findItemIndex(37)) >= 0 || (itemSlot = ItemStore.findItemIndex(35)) >= 0)) {
                return;
            }
        } else if (Math.abs(zoneNpc.x - ItemStore.getSelf().x) > 22
                || Math.abs(zoneNpc.y - ItemStore.getSelf().y) > 22) {
            // The zone NPC is too far away -> teleport to it
            ItemStore.teleportTo(zoneNpc.x, zoneNpc.y);
        }

        // Send the request with the zone and the item's bag slot
        GameController.getInstance().changeZone(zone, itemSlot);
        BotState.tickState();

        // Sleep for 100ms
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
