package unnamed;

public final class AutoUseTask implements Runnable {

    private final int slot;

    AutoUseTask(int slot) {
        this.slot = slot;
    }

    @Override
    public final void run() {
        Inventory npc;
        int itemTemplateId = -1;
        // With NPC 13 absent or at status 15, only the listed maps use item 37, or 35 as a
        // fallback. In all other cases itemTemplateId stays -1.
        if ((npc = Actions.findNpc(13)) == null || npc.status == 15) {
            if (Battle.mapId == 99 || Battle.mapId == 103 || Battle.mapId == 134 || Battle.mapId == 135
                    || Battle.mapId == 136 || Battle.mapId == 137) {
                if ((itemTemplateId = Inventory.findItemIndex(37)) < 0) {
                    if ((itemTemplateId = Inventory.findItemIndex(35)) < 0) {
                        return;
                    }
                }
            } else {
                return;
            }
        } else {
            // The bot walks when more than 22 units away on either axis, but sends the request
            // without waiting to arrive.
            if (Math.abs(npc.posX - Inventory.getPlayer().posX) > 22
                    || Math.abs(npc.posY - Inventory.getPlayer().posY) > 22) {
                Inventory.walkTo(npc.posX, npc.posY);
            }
        }

        ActionSender.getInstance().requestUse(slot, itemTemplateId);
        Battle.update();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
