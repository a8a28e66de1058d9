package app.effect;

public final class AutoUseTask implements Runnable {

    private final int slot;

    AutoUseTask(int slot) {
        this.slot = slot;
    }

    public final void run() {
        Player target = GameCore.findPlayerByType(13);
        int targetId = -1;

        // A found player whose status is not 15 is approached when more than 22 units away on
        // either axis. targetId then stays -1.
        if (target != null && target.status != 15) {
            if (Math.abs(target.x - Player.localPlayer().x) > 22
                    || Math.abs(target.y - Player.localPlayer().y) > 22) {
                Player.moveTo(target.x, target.y);
            }
        } else {
            // With no such player, the use is sent only on the listed maps and only if slot 37, or
            // failing that 35, is found.
            if (GameState.mapId != 99
                    && GameState.mapId != 103
                    && GameState.mapId != 134
                    && GameState.mapId != 135
                    && GameState.mapId != 136
                    && GameState.mapId != 137) {
                return;
            }

            if ((targetId = Player.bagSlot(37)) < 0) {
                targetId = Player.bagSlot(35);

                if (targetId < 0) {
                    return;
                }
            }
        }

        ActionSender.instance().changeZone(this.slot, targetId);
        GameState.refresh();

        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
