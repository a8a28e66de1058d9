package app.effect;

public final class AutoUseTask implements Runnable {

    private final int zone;

    AutoUseTask(int zone) {
        this.zone = zone;
    }

    public final void run() {
        Player keeper = GameCore.findPlayerByType(13);
        int itemSlot = -1;

        // A found player whose status is not 15 is approached when more than 22 units away on
        // either axis. itemSlot then stays -1.
        if (keeper != null && keeper.status != 15) {
            if (Math.abs(keeper.x - Player.localPlayer().x) > 22
                    || Math.abs(keeper.y - Player.localPlayer().y) > 22) {
                Player.moveTo(keeper.x, keeper.y);
            }
        } else {
            // With no such player, the use is sent only on the listed maps and only if item 37, or
            // failing that 35, is found.
            if (GameState.mapId != 99
                    && GameState.mapId != 103
                    && GameState.mapId != 134
                    && GameState.mapId != 135
                    && GameState.mapId != 136
                    && GameState.mapId != 137) {
                return;
            }

            if ((itemSlot = Player.bagSlot(37)) < 0) {
                itemSlot = Player.bagSlot(35);

                if (itemSlot < 0) {
                    return;
                }
            }
        }

        ActionSender.instance().changeZone(this.zone, itemSlot);
        GameState.refresh();

        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
