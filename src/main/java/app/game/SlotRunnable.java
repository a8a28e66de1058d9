/*
 * Sends a zone switch for the slot given at construction, once per run. When player 13 is found
 * and is not in state 15, the runnable first walks toward them if they are more than 22 units away
 * on either axis, then sends ticket slot -1. Otherwise it acts only on maps 99, 103 and 134 to
 * 137, and only when the inventory holds item 37 or 35. After sending, it resets Combat and sleeps
 * 100 ms.
 */
package app.game;

public final class SlotRunnable implements Runnable {
    private final int slot;

    SlotRunnable(int slot) {
        this.slot = slot;
    }


    @Override
    public final void run() {
        Player hoichai;
        int ticketSlot;
        if ((hoichai = Alerts.findPlayerById(13)) != null && hoichai.state != 15) {
            // Move next to the player first when too far away
            if (Math.abs(hoichai.x - Player.current().x) > 22 || Math.abs(hoichai.y - Player.current().y) > 22) {
                Player.moveTo(hoichai.x, hoichai.y);
            }
            ticketSlot = -1;
        } else {
            if (Combat.mapId != 99 && Combat.mapId != 103 && Combat.mapId != 134 && Combat.mapId != 135 && Combat.mapId != 136 && Combat.mapId != 137) {
                return;
            }

            // Item 37 is checked first, and 35 only when 37 is absent. With neither, run returns
            // before anything is sent or reset.
            if ((ticketSlot = Player.slotOf(37)) < 0 && (ticketSlot = Player.slotOf(35)) < 0) {
                return;
            }
        }

        Network.getInstance().sendSwitchZone(slot, ticketSlot);
        Combat.reset();

        try {
            // An interruption is printed and not rethrown, so run still ends normally.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
