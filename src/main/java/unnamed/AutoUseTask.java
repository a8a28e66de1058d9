/*
 * Sends the stored zone, plus an item slot, through ActionSender.sendZone, then waits for the move
 * to settle; the slot is an item index only on the listed maps when NPC 13 is absent or at status
 * 15.
 */
package unnamed;

public final class AutoUseTask implements Runnable {

    private final int zone;

    AutoUseTask(int zone) {
        this.zone = zone;
    }

    @Override
    public final void run() {
        Inventory npc;
        int itemSlot = -1;
        // With NPC 13 absent or at status 15, only the listed maps use item 37, or 35 as a
        // fallback. In all other cases itemSlot stays -1.
        if ((npc = Actions.findNpc(13)) == null || npc.state == 15) {
            if (Battle.currentMap == 99 || Battle.currentMap == 103 || Battle.currentMap == 134 || Battle.currentMap == 135
                    || Battle.currentMap == 136 || Battle.currentMap == 137) {
                if ((itemSlot = Inventory.findItemIndex(37)) < 0) {
                    if ((itemSlot = Inventory.findItemIndex(35)) < 0) {
                        return;
                    }
                }
            } else {
                return;
            }
        } else {
            // If NPC 13 is more than 22 units away on either axis, the player is placed at its
            // coordinates first; itemSlot stays -1 on this path.
            if (Math.abs(npc.x - Inventory.getPlayer().x) > 22
                    || Math.abs(npc.y - Inventory.getPlayer().y) > 22) {
                Inventory.setPosition(npc.x, npc.y);
            }
        }

        ActionSender.getInstance().sendZone(zone, itemSlot);
        Battle.waitAfterMove();
        try {
            // Extra 100 ms pause after waitAfterMove; an interruption is only printed and the task
            // still ends normally.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
